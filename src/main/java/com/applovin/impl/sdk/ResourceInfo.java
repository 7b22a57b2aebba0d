/*
 * Plain holder for a resource's MIME type, size, ETag, local path and URL.
 */
package com.applovin.impl.sdk;

class ResourceInfo {
  
  String mimeType;
  long sizeBytes;
  String etag;
  String localPath;
  String url;
}
