/*
 * Holds a template preview request: a template number and a map of contract variables marked with
 * the JSON complex style. It is routed through Services.TMPL_PRE, and replies are typed as
 * TmplPreResponse. validate requires only the template number; the size of the variables is tested
 * separately by isValidContractParams.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.common.SignConfig;
import com.ralvirio.api.response.TmplPreResponse;

import java.util.Map;

import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSON;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

public class TmplPreRequest implements RichServiceRequest {

    /**
    * 合同模板编号
    */
    private String templateNo;

    /**
     * 模板约源变量
     */
    @Complex(style = Style.JSON)
    private Map<String,Object> contractParams;

    /**
     * Serializes the map passed in, not the field, to JSON, and returns false only when that text
     * is longer than SignConfig.CONTRACT_PARAMS_MAXLENGTH. With a limit of 100, a 100-character
     * string passes and a 101-character string fails.
     */
    public boolean isValidContractParams(Map<String, Object> contractParams){
        String params = JSON.toJSONString(contractParams);
        if(params!=null&&params.length()>SignConfig.CONTRACT_PARAMS_MAXLENGTH){
            return  false;
        }
        return true;
    }

    @Override
    public String getVersion() {
        return Services.TMPL_PRE.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.TMPL_PRE.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return TmplPreResponse.class;
    }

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

    public void validate() {
        // Assert.isTrue throws with the given message when templateNo is null, empty or
        // whitespace.
        Assert.isTrue(StringUtils.isNotBlank(templateNo), "templateNo is null");


    }
}
