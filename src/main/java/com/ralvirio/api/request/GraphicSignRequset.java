/*
 * Uploads a signature image for the signatory whose ID number is given, with replies read as plain
 * RopResponse. The image travels as an UploadFile marked @IgnoreSign, while the ID number is an
 * ordinary field. There is no builder or check, so callers set both through the setters.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;

import org.ebaoquan.rop.annotation.IgnoreSign;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.request.UploadFile;
import org.ebaoquan.rop.response.RopResponse;

/**
 * 上传签名图片
 *
 */
public class GraphicSignRequset implements RichServiceRequest {

	/**
	 * 当前签名对应的签署人证件号码
	 */
	private String signatoryIdentityCard;
	/**
	 * 签名图片文件
	 */
	@IgnoreSign
	private UploadFile signImgFile;

	public String getSignatoryIdentityCard() {
		return signatoryIdentityCard;
	}

	public void setSignatoryIdentityCard(String signatoryIdentityCard) {
		this.signatoryIdentityCard = signatoryIdentityCard;
	}

	public UploadFile getSignImgFile() {
		return signImgFile;
	}

	public void setSignImgFile(UploadFile signImgFile) {
		this.signImgFile = signImgFile;
	}

	@Override
	public String getVersion() {
		return Services.GRAPHIC_SIGN.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.GRAPHIC_SIGN.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return RopResponse.class;
	}
	

}
