package com.dtf.face.config;

/**
 * Stand-in for the face verification SDK's upload setting (the SDK is not served): the object
 * store's endpoint, bucket and file name prefixes, its temporary credentials, and the backup
 * endpoint and bucket to try when the first upload fails.
 */
public class OSSConfig {
    public String OssEndPoint;
    public String BucketName;
    public String FileNamePrefix;
    public String chameleonFileNamePrefix;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String backupOssEndPoint;
    public String backupBucketName;
    public boolean useOSSAsPossible;
}
