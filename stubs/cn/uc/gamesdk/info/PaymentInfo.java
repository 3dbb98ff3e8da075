// Stand-in for the channel sign-in/billing SDK: what the game asks to be paid.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	public String customInfo, roleId, roleName, grade, notifyUrl, transactionNumCP;
	public int serverId;
	public float amount;

	public void setCustomInfo(String s) { customInfo = s; }
	public void setServerId(int i) { serverId = i; }
	public void setRoleId(String s) { roleId = s; }
	public void setRoleName(String s) { roleName = s; }
	public void setGrade(String s) { grade = s; }
	public void setNotifyUrl(String s) { notifyUrl = s; }
	public void setAmount(float f) { amount = f; }
	public void setTransactionNumCP(String s) { transactionNumCP = s; }
}
