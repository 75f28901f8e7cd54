/*
 * Holds the parameters shared by simple signing requests and checks them before sending. validate
 * first checks contract-level fields and fills authLevel from the deprecated authenticationLevel
 * when it is empty. It then walks each signatory, trimming and upper-casing the identity card,
 * trimming the email, and checking fields by user type, deal type and signing mode. At the end it
 * rejects duplicate identity cards and duplicate order numbers. validate also writes orderNum and
 * may replace authLevel, so those fields are only settled after it runs.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.bean.SequenceInfo;
import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.AuthLevel;
import com.ralvirio.api.common.AuthenticationLevel;
import com.ralvirio.api.common.DealType;
import com.ralvirio.api.common.IdentityType;
import com.ralvirio.api.common.SignConfig;
import com.ralvirio.api.common.SignLevel;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.ebaoquan.rop.annotation.IgnoreSign;
import org.ebaoquan.rop.annotation.Temporary;
import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.request.UploadFile;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

/**
 * 
 * 用于定义简单签约流程中请求中通用的参数以及校验方法
 *
 */
public abstract class ApplySignAbstractRequest implements RichServiceRequest {
	private String contractName;// 合同名称
	private Double contractAmount;// 合同金额
	private Integer signLevel = 0;// 签章类型
	@Complex(style = Style.JSON)
	private HashSet<Signatory> signatories;// 签约人
	private String remark;// 另附说明

	/**
	 * 该字段已废弃，请使用authLevel
	 */
	@Deprecated
	private int authenticationLevel;// 鉴权等级

	@Complex(style = Style.JSON)
	private TreeSet<Integer> authLevel;// 鉴权等级集合

	/**
	 * Parsed as an integer by isValidateAuthLevelRange; it must not exceed the number of entries
	 * in authLevel.
	 */
	private String authLevelRange;// 验证组合,暂只支持正整数，大于0且小于等于authLevel种类
	private int forceAuthentication;// 强制签约

	private String preRecored;// 视频验证

	private Integer orderFlag;// 有序签约，0：无序; 1：有序

	private Integer needCa;// 是否需要客户端证书

	private Integer serverCa;// 是否使用云证书

	private Integer faceThreshold;// 当鉴权等级包含人脸时，人脸识别等级

	@Complex(style = Style.JSON)
	private SequenceInfo sequenceInfo;// 签约流程定制

	private Integer dealType;// 业务类型

	/**
	 * Not meant to be set by callers: validate clears it and, when orderFlag is 1, sets it to the
	 * smallest signatory orderNum.
	 */
	@Temporary
	private Integer orderNum;// 签约人中顺序码最小数值

	private Integer qrCode;// 是否生成二维码

	private Integer noEbqSign;

	@IgnoreSign
	private UploadFile attachFile1; // 附加文件1

	@IgnoreSign
	private UploadFile attachFile2; // 附加文件2

	@IgnoreSign
	private UploadFile attachFile3; // 附加文件3

	private Integer formChapteFlag;// 是否使用表单方式签字

	public void validate() {

		// Created only when orderFlag is 1, and read only under that same condition, so it is
		// never dereferenced while null.
		Set<Integer> orderNumSet = null;
		Set<String> identityCardSet = new HashSet<>();
		// Reset so a second validate call does not keep the minimum from an earlier run; it stays
		// null when orderFlag is not 1.
		orderNum = null;
		Assert.isTrue(StringUtils.isNotBlank(contractName), "contractName合同名称不能为空");

		// A null dealType counts as DEFAULT here, which caps signatories at 10; other deal types
		// are bounded only by the general check below.
		if (dealType == null || dealType.intValue() == DealType.DEFAULT.getCode()) {
			Assert.isTrue(signatories != null && signatories.size() > 0 && signatories.size() <= 10,
					"signatories非自动签约或直接保全，签约人数不能不能为空或超过10个)");
		}

		// After this the field holds the converted set, so getAuthLevel reflects the fallback once
		// validate has run.
		if (authLevel == null || authLevel.size() == 0) {
			authLevel = AuthLevel.convertAuthenticationLevel(authenticationLevel);
		}
		Assert.isTrue(isValideAuthLevel(authLevel, faceThreshold), "合同验证等级出错");
		Assert.isTrue(isValidateAuthLevelRange(authLevelRange, authLevel), "合同验证范围出错,范围暂只支持正整数，大于0且小于等于authLevel种类");

		Assert.isTrue(signatories != null && signatories.size() > 0 && signatories.size() <= SignConfig.MAX_SIGNATORIES_COUNT, "signatories签约不能为空或超过30个");

		// Comparing from the constant side keeps a null dealType from throwing; both auto-sign
		// deal types demand serverCa 1.
		if (new Integer(DealType.AUTH_SIGN.getCode()).equals(dealType)
				|| new Integer(DealType.AUTH_SIGN_PART.getCode()).equals(dealType)) {
			Assert.isTrue(new Integer(1).equals(serverCa), "云证书serverCa必须指定为1");
		}

		// Fails only when both flags equal 1; null or any other value in either one passes.
		Assert.isTrue(!new Integer(1).equals(serverCa) || !new Integer(1).equals(needCa), "客户端证书和云证书不能同时存在");

		if (orderFlag != null && orderFlag.intValue() == 1) {
			orderNumSet = new HashSet<>();
		}

		// Signatories are changed in place as they are checked, so the caller's objects carry the
		// normalized values afterwards.
		for (Signatory signatory : signatories) {
			Assert.isTrue(StringUtils.isNotBlank(signatory.getIdentityCard()),
					signatory.getFullName() + ",签约必须指定证件号信息");
			// Normalizing before adding to the set makes " ab12" and "AB12" count as the same card
			// in the duplicate check at the end.
			signatory.setIdentityCard(signatory.getIdentityCard().trim().toUpperCase());
			identityCardSet.add(signatory.getIdentityCard());

			if ((StringUtils.isNotBlank(signatory.getEmail())))
				signatory.setEmail(signatory.getEmail().trim());

			Assert.isTrue(
					StringUtils.isNotBlank(signatory.getFullName()) && signatory.getFullName().length() <= SignConfig.FULLNAME_MAXLENGTH,
					signatory.getFullName() + ",超过最大的长度:" + SignConfig.FULLNAME_MAXLENGTH);

			Assert.isTrue(IdentityType.contains(signatory.getIdentityType()),
					signatory.getFullName() + ",identityType=" + signatory.getIdentityType() + ",不符");

			Assert.isTrue(
					StringUtils.isNotBlank(signatory.getIdentityCard())
							&& signatory.getIdentityCard().length() <= SignConfig.IDENTITY_CARD_MAXLENGTH,
					signatory.getIdentityCard() + ",超过最大的长度:" + SignConfig.IDENTITY_CARD_MAXLENGTH);

			// For userType 1, an email is required when noNeedVerify is 1. Otherwise, if dealType
			// is set and not DEFAULT, or serverCa is not 1, it is required only for
			// AUTH_SIGN_PART. In the remaining case (DEFAULT or null dealType with serverCa 1) it
			// is always required. Example: DEFAULT with serverCa null needs no email, while
			// DEFAULT with serverCa 1 does.
			if (signatory.getUserType() != null && signatory.getUserType().intValue() == 1) {

				boolean needEmailFlag = false;// 是否需要邮箱
				if (signatory.getNoNeedVerify() != null && signatory.getNoNeedVerify().intValue() == 1) {// 优先采用
					needEmailFlag = true;
				} else if (dealType != null && !new Integer(DealType.DEFAULT.getCode()).equals(dealType)
						|| !new Integer(1).equals(serverCa)) {
					if (new Integer(DealType.AUTH_SIGN_PART.getCode()).equals(dealType)) {
						needEmailFlag = true;
					}
				} else {
					needEmailFlag = true;
				}

				if (needEmailFlag) {
					Assert.isTrue(StringUtils.isNotBlank(signatory.getEmail()), signatory.getFullName() + ",签约必须指定邮箱");
				}

			} else {
				// Any userType other than 1, including null, must give a mobile number unless
				// dealType is ONLY_PRES.
				if (!new Integer(DealType.ONLY_PRES.getCode()).equals(dealType)) {
					Assert.isTrue(StringUtils.isNoneBlank(signatory.getMobile()),
							signatory.getFullName() + ",必须指定手机号码");
				}
			}

			// Only the length of a given mobile number is checked, against
			// SignConfig.SIGNATORY_MOBILE_LENGTH; its characters are not inspected.
			if (StringUtils.isNoneBlank(signatory.getMobile())) {
				Assert.isTrue(signatory.getMobile().length() == SignConfig.SIGNATORY_MOBILE_LENGTH, signatory.getFullName() + ",手机不正确");
			}

			// 验证等级
			if (signatory.getAuthLevel() == null || signatory.getAuthLevel().size() == 0) {
				// Same fallback as the request level, but the face check below uses the request's
				// faceThreshold, which all signatories share.
				signatory.setAuthLevel(AuthLevel.convertAuthenticationLevel(signatory.getAuthenticationLevel()));
			}
			Assert.isTrue(isValideAuthLevel(signatory.getAuthLevel(), faceThreshold),
					signatory.getFullName() + ",验证级别校验失败");
			Assert.isTrue(isValidateAuthLevelRange(signatory.getAuthLevelRange(), signatory.getAuthLevel()),
					signatory.getFullName() + ",合同验证范围暂只支持正整数，大于0且小于等于signatory.authLevel种类");

			// signLevel is optional per signatory and is checked only when present.
			if (signatory.getSignLevel() != null) {
				Assert.isTrue(SignLevel.contains(signatory.getSignLevel()), signatory.getFullName() + ",签章类型校验失败");
			}
			// && binds tighter than ||, so AUTH_SIGN always needs signing positions, while
			// AUTH_SIGN_PART needs them only when this signatory's serverCaAuto is 1.
			// formChapteFlag 1 then requires chapteName; anything else requires chapteJson.
			if (new Integer(DealType.AUTH_SIGN.getCode()).equals(dealType)
					|| new Integer(DealType.AUTH_SIGN_PART.getCode()).equals(dealType)
							&& new Integer(1).equals(signatory.getServerCaAuto())) {
				// 表单签字
				if (new Integer(1).equals(formChapteFlag)) {
					Assert.isTrue(StringUtils.isNotBlank(signatory.getChapteName()),
							signatory.getFullName() + ",chapteName签字表单id不能为空");
				} else {
					Assert.isTrue(StringUtils.isNotBlank(signatory.getChapteJson()),
							signatory.getFullName() + ",chapteJson签字位置不能为空");
				}
			}

			// Accepts 1 to 99 inclusive and tracks the smallest seen; orders 3, 1, 2 leave
			// orderNum at 1.
			if (orderFlag != null && orderFlag.intValue() == 1) {
				Assert.isTrue(signatory.getOrderNum() != null && (signatory.getOrderNum().intValue() > 0
						&& signatory.getOrderNum().intValue() < 100), signatory.getFullName() + ",orderNum need a integer in (1,99)");
				orderNumSet.add(signatory.getOrderNum());
				if (orderNum == null || orderNum.intValue() > signatory.getOrderNum().intValue()) {
					orderNum = signatory.getOrderNum();
				}
			}

			// A null insureYear passes; otherwise it must be 1, 2 or 3.
			Assert.isTrue(
					signatory.getInsureYear() == null || signatory.getInsureYear().intValue() > 0 && signatory.getInsureYear().intValue() <= 3,
					"保险年限只能为1-3");

			// readTime is unboxed after the null check and must lie in 1 to 300.
			if (signatory.getReadTime() != null) {
				int readTime = signatory.getReadTime();
				Assert.isTrue(readTime > 0 && readTime <= 300, signatory.getFullName() + ",readTime not in [1-300]");
			}

		}
		// Set sizes expose duplicates: cards "x1" and "X1 " both normalize to "X1", giving a set
		// of 1 against 2 signatories.
		Assert.isTrue(identityCardSet.size() == signatories.size(), "存在相同的signatories.identityCard");
		if (orderFlag != null && orderFlag.intValue() == 1) {
			// Same size comparison for order numbers: two signatories with orderNum 2 give a set
			// of 1 and fail.
			Assert.isTrue(orderNumSet.size() == signatories.size(), "signatories中存在相等的orderNum");
		}
	}

	/**
	 * Not called by validate; it only delegates to AuthenticationLevel.contains.
	 */
	@Deprecated
	public boolean isValideAuthenticationLevel(int authenticationLevel) {
		return AuthenticationLevel.contains(authenticationLevel);
	}

	/**
	 * A null or empty set passes. Otherwise every level must be known to AuthLevel, and FACE also
	 * needs faceThreshold from 1 to 100; {FACE} with threshold 0 or null fails.
	 */
	public boolean isValideAuthLevel(TreeSet<Integer> authLevel, Integer faceThreshold) {
		if (authLevel != null && authLevel.size() != 0) {
			for (Integer level : authLevel) {
				if (!AuthLevel.contains(level)) {
					return false;
				}
				if (level.intValue() == AuthLevel.FACE.getCode() && (faceThreshold == null
						|| faceThreshold.intValue() < 1 || faceThreshold.intValue() > 100)) {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * A blank range is valid. Text that is not a number is invalid, and so is a number below 1 or
	 * larger than the level count; for example, "3" with two levels fails. An empty or null level
	 * set accepts any number from 1 up.
	 */
	public static boolean isValidateAuthLevelRange(String authLevelRange, TreeSet<Integer> authLevel) {
		Integer levelRange = null;
		if (StringUtils.isNotBlank(authLevelRange)) {
			try {
				// parseInt does not trim and rejects out-of-range numbers, so " 2" or
				// "99999999999" raise NumberFormatException and are reported invalid.
				levelRange = Integer.parseInt(authLevelRange);
			} catch (RuntimeException e) {
				return false;
			}
			if (levelRange < 1) {
				return false;
			}
			if (authLevel != null && authLevel.size() > 0) {
				if (authLevel.size() < levelRange) {
					return false;
				}
			}
		}
		return true;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public Double getContractAmount() {
		return contractAmount;
	}

	public void setContractAmount(Double contractAmount) {
		this.contractAmount = contractAmount;
	}

	public HashSet<Signatory> getSignatories() {
		return signatories;
	}

	public void setSignatories(HashSet<Signatory> signatories) {
		this.signatories = signatories;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Deprecated
	public int getAuthenticationLevel() {
		return authenticationLevel;
	}

	@Deprecated
	public void setAuthenticationLevel(int authenticationLevel) {
		this.authenticationLevel = authenticationLevel;
	}

	public Integer getSignLevel() {
		return signLevel;
	}

	public void setSignLevel(Integer signLevel) {
		this.signLevel = signLevel;
	}

	public int getForceAuthentication() {
		return forceAuthentication;
	}

	public void setForceAuthentication(int forceAuthentication) {
		this.forceAuthentication = forceAuthentication;
	}

	public String getPreRecored() {
		return preRecored;
	}

	public void setPreRecored(String preRecored) {
		this.preRecored = preRecored;
	}

	public Integer getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(Integer orderFlag) {
		this.orderFlag = orderFlag;
	}

	public Integer getNeedCa() {
		return needCa;
	}

	public void setNeedCa(Integer needCa) {
		this.needCa = needCa;
	}

	public TreeSet<Integer> getAuthLevel() {
		return authLevel;
	}

	public void setAuthLevel(TreeSet<Integer> authLevel) {
		this.authLevel = authLevel;
	}

	public Integer getFaceThreshold() {
		return faceThreshold;
	}

	public void setFaceThreshold(Integer faceThreshold) {
		this.faceThreshold = faceThreshold;
	}

	public SequenceInfo getSequenceInfo() {
		return sequenceInfo;
	}

	public void setSequenceInfo(SequenceInfo sequenceInfo) {
		this.sequenceInfo = sequenceInfo;
	}

	public Integer getServerCa() {
		return serverCa;
	}

	public void setServerCa(Integer serverCa) {
		this.serverCa = serverCa;
	}

	public Integer getDealType() {
		return dealType;
	}

	public void setDealType(Integer dealType) {
		this.dealType = dealType;
	}

	/**
	 * Meaningful only after validate, which computes it from the signatories.
	 */
	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public String getAuthLevelRange() {
		return authLevelRange;
	}

	public void setAuthLevelRange(String authLevelRange) {
		this.authLevelRange = authLevelRange;
	}

	public Integer getQrCode() {
		return qrCode;
	}

	public void setQrCode(Integer qrCode) {
		this.qrCode = qrCode;
	}

	public UploadFile getAttachFile1() {
		return attachFile1;
	}

	public void setAttachFile1(UploadFile attachFile1) {
		this.attachFile1 = attachFile1;
	}

	public UploadFile getAttachFile2() {
		return attachFile2;
	}

	public void setAttachFile2(UploadFile attachFile2) {
		this.attachFile2 = attachFile2;
	}

	public UploadFile getAttachFile3() {
		return attachFile3;
	}

	public void setAttachFile3(UploadFile attachFile3) {
		this.attachFile3 = attachFile3;
	}

	/**
	 * Decides whether validate demands chapteName (value 1) or chapteJson from each signatory in
	 * the auto-sign deal types.
	 */
	public void setFormChapteFlag(Integer formChapteFlag) {
		this.formChapteFlag = formChapteFlag;
	}

	public Integer getFormChapteFlag() {
		return formChapteFlag;
	}

	public Integer getNoEbqSign() {
		return noEbqSign;
	}

	public void setNoEbqSign(Integer noEbqSign) {
		this.noEbqSign = noEbqSign;
	}
}
