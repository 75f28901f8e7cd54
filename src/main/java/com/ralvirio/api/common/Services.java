/*
 * Lists the remote service operations as enum constants, each pairing a dot-separated method name
 * with a version string and a Chinese description. Callers read these three values through the
 * getters. The enum offers no lookup from a method name back to a constant, so callers resolve a
 * service by naming the constant directly.
 */
package com.ralvirio.api.common;

public enum Services {
    /**
     * Every constant declares version 1.0, so only the method string tells two entries apart.
     */
    PING_SERVICE("ping", "1.0", "Ping服务"),
    LOCAL_SIGN("local.sign", "1.0", "本地签署"),
    DOWN_CERT("down.cert", "1.0", "下载证书"),
    APPLY_SIGN_TMPL_SERVICE("sign.apply.tmpl", "1.0", "发起签约申请-使用合同模板"),
    APPLY_SIGN_FILE_SERVICE("sign.apply.file", "1.0", "发起签约申请-使用原始文件"),
    APPLY_SIGN_HASH_SERVICE("sign.apply.hash", "1.0", "发起签约申请-使用hash特征值"),
    APPLY_SIGN_FILE_URL_SERVICE("sign.apply.file.url", "1.0", "发起签约申请-使用有.pdf文件的url地址"),
    APPLY_SIGN_HTML_SERVICE("sign.apply.html", "1.0", "发起签约申请-使用有html文件或路径转为pdf"),
    /**
     * Shares its description with APPLY_SIGN_FILE_SERVICE, so only the method name
     * sign.apply.attach.file distinguishes them.
     */
    APPLY_SIGN_ATTACH_FILE_SERVICE("sign.apply.attach.file", "1.0", "发起签约申请-使用原始文件"),
    SIGN_LINK("sign.link", "1.0", "获取签约链接"),
    SIGN_LINK_FILE("sign.link.file", "1.0", "获取签约最新文件下载链接"),
    SIGN_LINK_ANONY_DETAIL("sign.link.anony.detail", "1.0", "获取查看地址"),
    ORGANIZATION_CREATE("organization.create", "1.0", "组织创建"),
    ORGANIZATION_AUDIT_STATUS("organization.audit.status", "1.0", "组织状态查询"),
    PRES_LINK_FILE("pres.link.file", "1.0", "保全文件相关"),
    SIGN_NOTIFY("sign.notify", "1.0", "提醒"),
    SIGN_STATUS("sign.status", "1.0", "获取签约状态"),
    SERTI_AUTH("serti.auth", "1.0", "申请CA"),
    GRAPHIC_SIGN("graphic.sign", "1.0", "上传签名图"),
    /**
     * Same description as PRES_LINK_FILE, so desc cannot serve as a unique key.
     */
    CERTI_LINK("certi.link", "1.0", "保全文件相关"),
    BANK_THREE_VERIFY("bank.three.verify", "1.0", "银行卡3要素"),
    BANK_THREE_STATUS("bank.three.status", "1.0", "银行卡3要素状态"),
    BANK_FOUR_VERIFY("bank.four.verify", "1.0", "银行卡四要素"),
    OCR_IDENTITY("ocr.identity", "1.0", "OCR身份证识别"),
    OCR_BANK("ocr.bank", "1.0", "OCR银行卡识别"),
    TMPL_PRE("tmpl.pre", "1.0", "模版预览"),
    PRES_ID("pres.id", "1.0", "获取身份出证"),
    TMPL_LINK("tmpl.link", "1.0", "获取模板外链");

    /**
     * Set only by the constructor and exposed without setters, so each constant's values stay as
     * declared.
     */
    private String method;
    private String version;
    private String desc;

    Services(String method, String version, String desc) {
        this.method = method;
        this.version = version;
        this.desc = desc;
    }

    public String getMethod() {
        return method;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }
}
