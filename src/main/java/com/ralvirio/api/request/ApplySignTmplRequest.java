/*
 * Builds a signing request that fills a contract template, named by a template number, with a map
 * of parameters that @Complex marks for JSON style. The Builder rejects a blank template number.
 * It also rejects any parameter map whose JSON text is longer than
 * SignConfig.CONTRACT_PARAMS_MAXLENGTH. It then copies both values into a new request before the
 * parent builder fills the shared fields.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.common.SignConfig;
import com.ralvirio.api.request.builder.ApplySignRequestBuilder;
import com.ralvirio.api.response.ApplySignResponse;

import java.util.Map;

import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSON;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;

/**
 * 发起模板签约申请
 *
 * 
 */
public class ApplySignTmplRequest extends ApplySignAbstractRequest {

	/**
	 * 合同模板id
	 */
	private String templateNo;
	/**
	 * 合同参数
	 */
	@Complex(style = Style.JSON)
	private Map<String, Object> contractParams;

	public String getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(String templateNo) {
		this.templateNo = templateNo;
	}

	public Map<String, Object> getContractParams() {
		return contractParams;
	}

	public void setContractParams(Map<String, Object> contractParams) {
		this.contractParams = contractParams;
	}

	/**
	 * Measures the length of the map's fastjson text, not its entry count, so one long string
	 * value can go over the limit as easily as many short entries.
	 */
	public boolean isValidContractParams(Map<String, Object> contractParams) {
		String ps = JSON.toJSONString(contractParams);
		if (ps != null && ps.length() > SignConfig.CONTRACT_PARAMS_MAXLENGTH) {
			return false;
		}
		return true;
	}

	public static class Builder extends
			ApplySignRequestBuilder<ApplySignTmplRequest> {

		private String templateNo;
		private Map<String, Object> contractParams;

		public Builder withTemplateNo(String templateNo) {
			// Blank means null, empty or whitespace-only, and each of these is refused.
			if (StringUtils.isBlank(templateNo)) {
				throw new RuntimeException("templateNo can't be null");
			}
			this.templateNo = templateNo;
			return this;
		}

		public Builder withContractParams(Map<String, Object> contractParams) {
			String ps = JSON.toJSONString(contractParams);
			// Same measure and limit as isValidContractParams, applied when the map is set so an
			// oversized map never reaches the request.
			if (ps != null && ps.length() > SignConfig.CONTRACT_PARAMS_MAXLENGTH) {
				throw new RuntimeException("contractParams is too long");
			}
			this.contractParams = contractParams;
			return this;
		}

		public void build(final ApplySignTmplRequest request) {
			request.setTemplateNo(templateNo);
			request.setContractParams(contractParams);
			super.build(request);
		}

		public ApplySignTmplRequest build() {
			ApplySignTmplRequest request = new ApplySignTmplRequest();
			this.build(request);
			return request;
		}
	}

	@Override
	public String getVersion() {
		return Services.APPLY_SIGN_TMPL_SERVICE.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.APPLY_SIGN_TMPL_SERVICE.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return ApplySignResponse.class;
	}

}
