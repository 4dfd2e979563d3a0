/*
 * Holds the six values an upload needs: a temporary access key, its secret and security token,
 * plus the bucket, endpoint and a product name. They are meant to be used as one set, since an STS
 * security token only works with the key pair it was issued with. The values stay null until set
 * and are not checked.
 */
package com.garrelor.evtenix.net.bean.quanzi;

/**
 * Aliyun OSS upload credentials and target handed out by the oss-auth interface (temporary STS key, bucket, endpoint, product folder).
 */
public class ossbean {
    private String accesskey;
    private String accesskeysecret;
    private String securitytoken;
    private String bucketname;
    private String endpoint;
    /**
     * The product name is text kept beside the bucket; nothing here joins it into an object path.
     */
    private String productname;

    public String getAccesskey() {
        return accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public String getAccesskeysecret() {
        return accesskeysecret;
    }

    public void setAccesskeysecret(String accesskeysecret) {
        this.accesskeysecret = accesskeysecret;
    }

    public String getSecuritytoken() {
        return securitytoken;
    }

    public void setSecuritytoken(String securitytoken) {
        this.securitytoken = securitytoken;
    }

    public String getBucketname() {
        return bucketname;
    }

    public void setBucketname(String bucketname) {
        this.bucketname = bucketname;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
