/*
 * Carries the outcome of an operation as a success flag, a failure message and a payload; fail and
 * success change this same instance and return it, so calls can be chained.
 */
package com.ralvirio.api.bean;

/**
 * 处理结果：是否成功、失败原因和结果数据
 */
public class ResultInfo<T> {

	private boolean success;// 是否成功

	private String message;// 失败原因

	private T data;// 结果数据

	public ResultInfo<T> fail(String message) {
		this.success = false;
		this.message = message;
		return this;
	}

	/**
	 * The message is left as it is, so text set by an earlier fail call is still there after
	 * success.
	 */
	public ResultInfo<T> success() {
		this.success = true;
		return this;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
