/*
 * Holds the base address of each backend service in mutable static fields and fills them in
 * config(), which picks one set of addresses by NetConstants.HTTP_TYPE and can then point the
 * gateway and H5 addresses at a backend given as a system property. The fields stay null until
 * config() runs, so it must be called after HTTP_TYPE is set and before any request reaches
 * BaseUrlInterceptor. That interceptor looks up one of these fields by the request's base_type
 * header and keeps only its scheme, host and port.
 */
package com.zallalin.slimming.net;

public class HttpBaseUrl {

    /**
     * Each field pairs with a key in NetConstants; BaseUrlInterceptor reads HTTP_ADDRESS_REST_Fx,
     * HTTPS_ADDRESS_REST_FX, HTTP_ADDRESS_REST, HTTP_ADDRESS_H5, HTTP_SHARE_ADDRESS_H5,
     * HTTPS_ZMH_NEW and HTTPS_ADDRESS_MYJK, and the others are not read by the shown code.
     */
    public static String HTTP_ADDRESS_REST_Fx;
    public static String HTTPS_ADDRESS_REST_FX;
    public static String HTTP_ADDRESS_REST;
    public static String HTTP_ADDRESS_H5;
    public static String HTTP_SHARE_ADDRESS_H5;
    public static String HTTPS_ADDRESS_REST;
    public static String HTTP_ADDRESS_ACCOUNT;
    public static String HTTP_SHARE_ADDRESS_H5_TWO;

    public static String HTTP_HEALTH_H5;
    public static String HTTP_SKIN_H5 ;
    public static String HTTPS_ZMH_NEW;
    public static String HTTPS_ADDRESS_MYJK;



    /**
     * HTTPS_LIVE and HTTPS_ADDRESS_MYJK are set without a trailing slash while the other addresses
     * end in one, so code that appends paths to them has to add the separator itself.
     */
    public static String HTTPS_LIVE;


    //根据 HTTP_TYPE 选择各环境的域名
    public static void config() {

        // Every case assigns all thirteen address fields and sets log_print to true, so calling
        // config() again after HTTP_TYPE changes replaces the whole set and never leaves values
        // from the previous environment behind.
        switch (NetConstants.HTTP_TYPE) {
            case NetConstants.DEBUG_HTTP:
                NetConstants.log_print = true;
                HTTP_ADDRESS_REST_Fx = "https://dev-oauth.portal.example/";
                HTTPS_ADDRESS_REST_FX = "https://dev-fx.portal.example/";
                HTTP_ADDRESS_REST = "https://dev-svr.portal.example/";
                HTTP_ADDRESS_H5 = "http://dev-jk-h5-m.health-app.example/";
                HTTP_SHARE_ADDRESS_H5 = "https://testmall.portal.example/";
                HTTPS_ADDRESS_REST = "https://dev-oauth.portal.example/";
                HTTP_ADDRESS_ACCOUNT = "https://dev-cspay.portal.example/";
                HTTP_SHARE_ADDRESS_H5_TWO = "https://testmall-two.portal.example/";
                HTTP_HEALTH_H5 = "https://testhealth.portal.example/";
                HTTP_SKIN_H5 = "https://devaiskc.portal.example/";
                HTTPS_ZMH_NEW = "https://dev-sit.portal.example/";
                HTTPS_LIVE = "http://live.portal.example";
                HTTPS_ADDRESS_MYJK = "http://dev-jk-agw-m.health-app.example";
                break;
            case NetConstants.PREVIEW_HTTP:
                NetConstants.log_print = true;
                HTTP_ADDRESS_REST_Fx = "https://fat-oauth.portal.example/";
                HTTPS_ADDRESS_REST_FX = "https://fat-fx.portal.example/";
                HTTP_ADDRESS_REST = "https://fat-svr.portal.example/";
                HTTP_ADDRESS_H5 = "http://fat-jk-h5-m.health-app.example/";
                HTTP_SHARE_ADDRESS_H5 = "https://premall.portal.example/";
                HTTPS_ADDRESS_REST = "https://fat-oauth.portal.example/";
                HTTP_ADDRESS_ACCOUNT = "https://fat-ipay.portal.example/";
                HTTP_SHARE_ADDRESS_H5_TWO = "https://premall-two.portal.example/";
                HTTP_HEALTH_H5 = " https://prehealth.portal.example/";
                HTTP_SKIN_H5 = "https://fataiskc.portal.example/";
                HTTPS_ZMH_NEW = "https://fat-sit.portal.example/";
                HTTPS_LIVE = "http://live.portal.example";
                HTTPS_ADDRESS_MYJK = "http://fat-jk-agw-m.health-app.example";
                break;
            // PRAY_HTTP ("hui") uses uat hosts for the REST, account and share services but the
            // same H5 and gateway addresses as RELEASE_HTTP.
            case NetConstants.PRAY_HTTP:
                NetConstants.log_print = true;
                HTTP_ADDRESS_REST_Fx = "https://uat-oauth.portal.example/";
                HTTPS_ADDRESS_REST_FX = "https://uat-fx.portal.example/";
                HTTP_ADDRESS_REST = "https://uat-svr.portal.example/";
                HTTP_ADDRESS_H5 = "http://jk-h5-m.health-app.example/";
                HTTP_SHARE_ADDRESS_H5 = "https://graymall.portal.example/";
                HTTPS_ADDRESS_REST = "https://uat-oauth.portal.example/";
                HTTP_ADDRESS_ACCOUNT = "https://uat-pay.portal.example/";
                HTTP_SHARE_ADDRESS_H5_TWO = "https://graymall-two.portal.example/";
                HTTP_HEALTH_H5 = "https://grayhealth.portal.example/";
                HTTP_SKIN_H5 = "https://uataiskc.portal.example/";
                HTTPS_ZMH_NEW = "https://uat-sit.portal.example/";
                HTTPS_LIVE = "http://live.portal.example";
                HTTPS_ADDRESS_MYJK = "https://jk-agw-m.health-app.example";
                break;
            case NetConstants.RELEASE_HTTP:
                NetConstants.log_print = true;
                HTTP_ADDRESS_REST_Fx = "https://oauth.portal.example/";
                HTTPS_ADDRESS_REST_FX = "https://fx.portal.example/";
                HTTP_ADDRESS_REST = "https://svr.portal.example/";
                HTTP_ADDRESS_H5 = "http://jk-h5-m.health-app.example/";
                HTTP_SHARE_ADDRESS_H5 = "https://mall.portal.example/";
                HTTPS_ADDRESS_REST = "https://oauth.portal.example/";
                HTTP_ADDRESS_ACCOUNT = "https://prepay.portal.example/";
                HTTP_SHARE_ADDRESS_H5_TWO = "https://mall-two.portal.example/";
                HTTP_HEALTH_H5 = "https://health.portal.example/";
                HTTP_SKIN_H5 = "https://aiskc.portal.example/";
                HTTPS_ZMH_NEW = "https://sit.portal.example/";
                HTTPS_LIVE = "https://live-online.portal.example";
                HTTPS_ADDRESS_MYJK = "https://jk-agw-m.health-app.example";
                break;

            // Reached by any HTTP_TYPE value without its own case, for example RELEASE_MJ_HTTP
            // ("mjrelease").
            default:
                NetConstants.log_print = true;
                HTTP_ADDRESS_REST_Fx = "https://oauth.portal.example/";
                HTTPS_ADDRESS_REST_FX = "https://fx.portal.example/";
                HTTP_ADDRESS_REST = "https://svr.portal.example/";
                HTTP_ADDRESS_H5 = "http://jk-h5-m.health-app.example/";
                HTTP_SHARE_ADDRESS_H5 = "https://mall.portal.example/";
                HTTPS_ADDRESS_REST = "https://oauth.portal.example/";
                HTTP_ADDRESS_ACCOUNT = "https://prepay.portal.example/";
                HTTP_SHARE_ADDRESS_H5_TWO = "https://mall-two.portal.example/";
                HTTP_HEALTH_H5 = "http://health.portal.example/";
                HTTP_SKIN_H5 = "https://aiskc.portal.example/";
                HTTPS_ZMH_NEW = "https://sit.portal.example/";
                HTTPS_LIVE = "https://live-online.portal.example";
                HTTPS_ADDRESS_MYJK = "https://jk-agw-m.health-app.example";
                break;
        }
        // 设置了 slimming.backend（如 http://127.0.0.1:8089）时，网关和 H5 都改用该地址
        String backend = System.getProperty("slimming.backend");
        // Runs after the switch, so a set property overrides these two addresses in every
        // environment, while all other fields keep their environment values. H5 gets a slash
        // appended to match the other H5 addresses, and since BaseUrlInterceptor keeps only
        // scheme, host and port, any path inside the property is dropped for routed requests.
        if (backend != null) {
            HTTPS_ADDRESS_MYJK = backend;
            HTTP_ADDRESS_H5 = backend + "/";
        }
    }
}
