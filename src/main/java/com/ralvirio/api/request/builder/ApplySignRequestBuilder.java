/*
 * Collects the parameters that every kind of signing request shares and copies them onto a request
 * object. Each subclass Builder implements build(), which creates its request, adds its own fields
 * and calls build(request). The with methods only store values and return this, and nothing is
 * checked here. Checks happen wherever the subclass calls validate.
 */
package com.ralvirio.api.request.builder;

import com.ralvirio.api.bean.SequenceInfo;
import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.request.ApplySignAbstractRequest;

import java.util.HashSet;
import java.util.TreeSet;

import org.ebaoquan.rop.request.UploadFile;

/**
 * 签约申请请求的通用构建器：收集各类签约申请共有的参数
 *
 */
public abstract class ApplySignRequestBuilder<T extends ApplySignAbstractRequest> {

	private String contractName;// 合同名称
	private Double contractAmount;// 合同金额
	private Integer signLevel;// 签章类型
	/**
	 * A HashSet drops a second add of the same object; Signatory defines no equals or hashCode, so
	 * two distinct objects with identical data are both kept.
	 */
	private HashSet<Signatory> signatories;// 签约人
	private String remark;// 另附说明
	/**
	 * The request tests show validation deriving the method set {1, 2} from legacy level 2.
	 */
	private Integer authenticationLevel;// 鉴权等级，已废弃，请使用authLevel
	private TreeSet<Integer> authLevel;// 鉴权等级集合
	private String authLevelRange;// 验证组合
	private Integer forceAuthentication;// 强制签约
	private String preRecored;// 视频验证
	private Integer orderFlag;// 有序签约，0：无序; 1：有序
	private Integer needCa;// 是否需要客户端证书
	private Integer serverCa;// 是否使用云证书
	/**
	 * The tests show a legacy level that includes face recognition refused until a threshold, for
	 * example 80, is set.
	 */
	private Integer faceThreshold;// 当鉴权等级包含人脸时，人脸识别等级
	private SequenceInfo sequenceInfo;// 签约流程定制
	private Integer dealType;// 业务类型
	private Integer qrCode;// 是否生成二维码
	private Integer noEbqSign;
	private UploadFile attachFile1;// 附加文件1
	private UploadFile attachFile2;// 附加文件2
	private UploadFile attachFile3;// 附加文件3
	private Integer formChapteFlag;// 是否使用表单方式签字

	/**
	 * Every with method returns the base builder type, so subclass methods such as withFileUrl
	 * must be chained before the common ones, as the tests do.
	 */
	public ApplySignRequestBuilder<T> withContractName(String contractName) {
		this.contractName = contractName;
		return this;
	}

	public ApplySignRequestBuilder<T> withContractAmount(Double contractAmount) {
		this.contractAmount = contractAmount;
		return this;
	}

	public ApplySignRequestBuilder<T> withSignLevel(Integer signLevel) {
		this.signLevel = signLevel;
		return this;
	}

	/**
	 * 逐个添加签约人
	 */
	public ApplySignRequestBuilder<T> withSignatory(Signatory signatory) {
		// The set is created lazily, so a builder that never receives a signatory leaves the
		// request's own signatories untouched during build.
		if (signatories == null) {
			signatories = new HashSet<Signatory>();
		}
		signatories.add(signatory);
		return this;
	}

	public ApplySignRequestBuilder<T> withRemark(String remark) {
		this.remark = remark;
		return this;
	}

	/**
	 * 该字段已废弃，请使用withAuthLevel
	 */
	@Deprecated
	public ApplySignRequestBuilder<T> withAuthenticationLevel(Integer authenticationLevel) {
		this.authenticationLevel = authenticationLevel;
		return this;
	}

	/**
	 * The caller's set is stored as given, not copied, so later changes to it are seen by build.
	 */
	public ApplySignRequestBuilder<T> withAuthLevel(TreeSet<Integer> authLevel) {
		this.authLevel = authLevel;
		return this;
	}

	public ApplySignRequestBuilder<T> withAuthLevelRange(String authLevelRange) {
		this.authLevelRange = authLevelRange;
		return this;
	}

	public ApplySignRequestBuilder<T> withForceAuthentication(Integer forceAuthentication) {
		this.forceAuthentication = forceAuthentication;
		return this;
	}

	public ApplySignRequestBuilder<T> withPreRecored(String preRecored) {
		this.preRecored = preRecored;
		return this;
	}

	public ApplySignRequestBuilder<T> withOrderFlag(Integer orderFlag) {
		this.orderFlag = orderFlag;
		return this;
	}

	public ApplySignRequestBuilder<T> withNeedCa(Integer needCa) {
		this.needCa = needCa;
		return this;
	}

	public ApplySignRequestBuilder<T> withServerCa(Integer serverCa) {
		this.serverCa = serverCa;
		return this;
	}

	public ApplySignRequestBuilder<T> withFaceThreshold(Integer faceThreshold) {
		this.faceThreshold = faceThreshold;
		return this;
	}

	public ApplySignRequestBuilder<T> withSequenceInfo(SequenceInfo sequenceInfo) {
		this.sequenceInfo = sequenceInfo;
		return this;
	}

	public ApplySignRequestBuilder<T> withDealType(Integer dealType) {
		this.dealType = dealType;
		return this;
	}

	public ApplySignRequestBuilder<T> withQrCode(Integer qrCode) {
		this.qrCode = qrCode;
		return this;
	}

	public ApplySignRequestBuilder<T> withNoEbqSign(Integer noEbqSign) {
		this.noEbqSign = noEbqSign;
		return this;
	}

	public ApplySignRequestBuilder<T> withAttachFile1(UploadFile attachFile1) {
		this.attachFile1 = attachFile1;
		return this;
	}

	public ApplySignRequestBuilder<T> withAttachFile2(UploadFile attachFile2) {
		this.attachFile2 = attachFile2;
		return this;
	}

	public ApplySignRequestBuilder<T> withAttachFile3(UploadFile attachFile3) {
		this.attachFile3 = attachFile3;
		return this;
	}

	public ApplySignRequestBuilder<T> withFormChapteFlag(Integer formChapteFlag) {
		this.formChapteFlag = formChapteFlag;
		return this;
	}

	/**
	 * 只复制调用方设置过的参数，请求自身的默认值（如signLevel、仅hash保全的dealType）得以保留
	 */
	protected void build(T request) {
		// A with method called with null counts as unset here. For example, if withSignLevel is
		// never called, the request keeps its signLevel of 0, as the file-request test expects.
		if (contractName != null) {
			request.setContractName(contractName);
		}
		if (contractAmount != null) {
			request.setContractAmount(contractAmount);
		}
		if (signLevel != null) {
			request.setSignLevel(signLevel);
		}
		if (signatories != null) {
			// The builder's own set object is passed on, and build clears nothing, so reusing a
			// builder hands the same set to every request it builds.
			request.setSignatories(signatories);
		}
		if (remark != null) {
			request.setRemark(remark);
		}
		if (authenticationLevel != null) {
			request.setAuthenticationLevel(authenticationLevel);
		}
		if (authLevel != null) {
			request.setAuthLevel(authLevel);
		}
		if (authLevelRange != null) {
			request.setAuthLevelRange(authLevelRange);
		}
		if (forceAuthentication != null) {
			request.setForceAuthentication(forceAuthentication);
		}
		if (preRecored != null) {
			request.setPreRecored(preRecored);
		}
		if (orderFlag != null) {
			request.setOrderFlag(orderFlag);
		}
		if (needCa != null) {
			request.setNeedCa(needCa);
		}
		if (serverCa != null) {
			request.setServerCa(serverCa);
		}
		if (faceThreshold != null) {
			request.setFaceThreshold(faceThreshold);
		}
		if (sequenceInfo != null) {
			request.setSequenceInfo(sequenceInfo);
		}
		if (dealType != null) {
			request.setDealType(dealType);
		}
		if (qrCode != null) {
			request.setQrCode(qrCode);
		}
		if (noEbqSign != null) {
			request.setNoEbqSign(noEbqSign);
		}
		if (attachFile1 != null) {
			request.setAttachFile1(attachFile1);
		}
		if (attachFile2 != null) {
			request.setAttachFile2(attachFile2);
		}
		if (attachFile3 != null) {
			request.setAttachFile3(attachFile3);
		}
		if (formChapteFlag != null) {
			request.setFormChapteFlag(formChapteFlag);
		}
	}

	/**
	 * Implementations create the request, call build(request) and return it; in
	 * ApplySignFileUrlRequest, validation happens inside build(request).
	 */
	public abstract T build();
}
