/*
 * Requests the ping service, which takes no parameters and whose reply is read as PingResponse.
 * This class supplies only the method, version and response type, taken from
 * Services.PING_SERVICE.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.PingResponse;

import org.ebaoquan.rop.request.RichServiceRequest;

/**
 * 测试服务
 * 
 * 
 */
public class PingRequest implements RichServiceRequest {

    @Override
    public String getVersion() {
        return Services.PING_SERVICE.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.PING_SERVICE.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return PingResponse.class;
    }

}
