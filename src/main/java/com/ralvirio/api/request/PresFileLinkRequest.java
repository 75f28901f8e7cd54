/*
 * Requests a link to a preserved file for an apply number and the signatory who is to act on it,
 * with replies read as SignLinkResponse. Method and version come from Services.PRES_LINK_FILE. The
 * signatory is marked @Complex with JSON style, and both fields are set only through setters.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.SignLinkResponse;

import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;

/**
 * 保全文件链接请求
 * 
 * 
 */
public class PresFileLinkRequest implements RichServiceRequest {

	/**
	 * 申请编号
	 */
	private String applyNo;
	/**
	 * 当前需操作文件的签署人信息
	 */
	@Complex(style = Style.JSON)
	private Signatory signatory;

	public String getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	public Signatory getSignatory() {
		return signatory;
	}

	public void setSignatory(Signatory signatory) {
		this.signatory = signatory;
	}

	@Override
	public String getVersion() {
		return Services.PRES_LINK_FILE.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.PRES_LINK_FILE.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return SignLinkResponse.class;
	}
}
