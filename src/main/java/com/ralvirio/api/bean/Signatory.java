/*
 * Holds one signer's identity, contact details and per-signer signing options as a mutable bean
 * with plain getters and setters. Boxed Integer fields stay null until they are set, while the
 * primitive legacy authentication level reads 0 by default. setSignatoryIdentityType is the only
 * member with logic: it stores the numeric code of an IdentityType constant rather than the enum
 * itself.
 */
package com.ralvirio.api.bean;

import com.ralvirio.api.common.IdentityType;

import java.util.TreeSet;

/**
 * 签约人信息
 */
public class Signatory {

	/**
	 * The request tests show validation trimming and upper-casing this value, so " ab12x " becomes
	 * "AB12X", and two signers given "ab12 " and "AB12" count as duplicates.
	 */
	private String identityCard;// 证件号码
	private String fullName;// 姓名或企业名称
	/**
	 * The tests require an email for an enterprise signer when serverCa is 1 or noNeedVerify is 1,
	 * and validation trims the value stored here.
	 */
	private String email;// 邮箱
	/**
	 * The tests require this for a personal signer unless dealType is direct preservation; even
	 * then, a ten-digit value is refused.
	 */
	private String mobile;// 手机号码
	private Integer identityType;// 证件类型，见IdentityType
	private Integer userType;// 用户类型，见UserType
	private Integer noNeedVerify;// 是否免验证，1：免验证
	/**
	 * A TreeSet keeps the codes unique and in ascending order, so adding SMS twice still leaves
	 * one entry.
	 */
	private TreeSet<Integer> authLevel;// 验证方式集合，见AuthLevel
	@Deprecated
	private int authenticationLevel;// 鉴权等级，已废弃，请使用authLevel
	/**
	 * Stored as text; the tests show a non-numeric value such as "x" refused for a signer with its
	 * own authLevel.
	 */
	private String authLevelRange;// 验证组合,暂只支持正整数，大于0且小于等于authLevel种类
	private Integer signLevel;// 签章类型，见SignLevel
	private Integer serverCaAuto;// 是否使用云证书自动签署，1：是
	private String chapteName;// 签字表单id
	private String chapteJson;// 签字位置
	/**
	 * The tests show 100 refused, and two signers with the same number refused when ordered
	 * signing is on.
	 */
	private Integer orderNum;// 有序签约时的顺序码，1-99
	private Integer insureYear;// 保险年限，1-3
	private Integer readTime;// 阅读时间（秒），1-300

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getIdentityType() {
		return identityType;
	}

	public void setIdentityType(Integer identityType) {
		this.identityType = identityType;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public Integer getNoNeedVerify() {
		return noNeedVerify;
	}

	public void setNoNeedVerify(Integer noNeedVerify) {
		this.noNeedVerify = noNeedVerify;
	}

	public TreeSet<Integer> getAuthLevel() {
		return authLevel;
	}

	public void setAuthLevel(TreeSet<Integer> authLevel) {
		this.authLevel = authLevel;
	}

	@Deprecated
	public int getAuthenticationLevel() {
		return authenticationLevel;
	}

	@Deprecated
	public void setAuthenticationLevel(int authenticationLevel) {
		this.authenticationLevel = authenticationLevel;
	}

	public String getAuthLevelRange() {
		return authLevelRange;
	}

	public void setAuthLevelRange(String authLevelRange) {
		this.authLevelRange = authLevelRange;
	}

	public Integer getSignLevel() {
		return signLevel;
	}

	public void setSignLevel(Integer signLevel) {
		this.signLevel = signLevel;
	}

	public Integer getServerCaAuto() {
		return serverCaAuto;
	}

	public void setServerCaAuto(Integer serverCaAuto) {
		this.serverCaAuto = serverCaAuto;
	}

	public String getChapteName() {
		return chapteName;
	}

	public void setChapteName(String chapteName) {
		this.chapteName = chapteName;
	}

	public String getChapteJson() {
		return chapteJson;
	}

	public void setChapteJson(String chapteJson) {
		this.chapteJson = chapteJson;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public Integer getInsureYear() {
		return insureYear;
	}

	public void setInsureYear(Integer insureYear) {
		this.insureYear = insureYear;
	}

	public Integer getReadTime() {
		return readTime;
	}

	public void setReadTime(Integer readTime) {
		this.readTime = readTime;
	}

	/**
	 * 按证件类型设置identityType
	 */
	public void setSignatoryIdentityType(IdentityType identityType) {
		// getCode is called on the argument, so passing null throws NullPointerException; IDCARD
		// stores 1 and BIZLIC stores 2.
		this.identityType = identityType.getCode();
	}
}
