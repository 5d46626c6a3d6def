// Stand-in for the egame pay SDK's callback type: only the members that EgamePayYDMM and NTEventHandler use.
package cn.egame.terminal.paysdk;

public interface EgamePayListener {

	void paySuccess(String mm);

	void payFailed(String mm, int code);

	void payCancel(String mm);
}
