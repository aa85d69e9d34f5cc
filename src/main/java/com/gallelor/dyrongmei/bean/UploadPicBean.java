/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.gallelor.dyrongmei.bean;

public class UploadPicBean {
}
