/*
 * Mutable order data passed from the game's pay request to the pay code. Unset String fields stay
 * null and roleLevel stays 0.
 */
package com.dratedex.middleware;

/**
 * 订单信息
 */
public class Order {
	private String orderID;
	/**
	 * Kept as a string. LoginPayTest expects money "600" to open the payment dialog at 6.0, and an
	 * engine money of 6 to be sent as total_fee 60.
	 */
	private String money;
	private String coinNum;
	private String gameName;
	private String productId;
	private String productName;
	private String productDesc;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String uid;
	/**
	 * HttpTaskTest shows extension sent as attach and productDesc as trade_detail, each as an
	 * empty value while unset.
	 */
	private String extension;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
