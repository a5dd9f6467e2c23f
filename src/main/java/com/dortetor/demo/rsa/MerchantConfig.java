package com.dortetor.demo.rsa;

/**
 * 描述: 商户的其他信息
 */
public class MerchantConfig {
    //私钥证书文件
    public static final String PRIVATE_KEY_PATH = "PrivateKey_Produce.pem";

    //商户号
    public static final String MERCHANTID = "YOUR_MERCHANT_ID";

    //会员号
    public static final String MEMBERCODE = "YOUR_MEMBER_CODE";

    //mpp收单服务地址
    public static final String URL_TEST_SERVER = "https://mobile.99bill.com:443/payment";

}
