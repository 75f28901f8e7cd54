/*
 * Requests a certificate download, with replies read as DownCertResponse. The signatory is
 * described by an identity number, a user type, a name, a signer configuration string
 * (pageChapteJson) and a base64 handwritten signature image. Every field is a plain value set
 * through its setter. None is marked @IgnoreSign or @Complex, and nothing is checked here before
 * sending.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.DownCertResponse;

import org.ebaoquan.rop.request.RichServiceRequest;

/**
 * 下载证书
 *
 */
public class DownCertRequest implements RichServiceRequest {

    /**
     * 签署方标识
     */
	private String identityCard;

    /**
     * 用户类型
     */
	private Integer userType;

    /**
     * 姓名/企业名称
     */
	private String name;

    /**
     * 签署方配置
     */
	private String pageChapteJson;

    /**
     * 手写签名图片的BASE64字符串
     */
	private String signImg;

	@Override
	public String getVersion() {
		return Services.DOWN_CERT.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.DOWN_CERT.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return DownCertResponse.class;
	}

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    /**
     * Boxed Integer, so the user type can be left null when it is not set.
     */
    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageChapteJson() {
        return pageChapteJson;
    }

    public void setPageChapteJson(String pageChapteJson) {
        this.pageChapteJson = pageChapteJson;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }
}
