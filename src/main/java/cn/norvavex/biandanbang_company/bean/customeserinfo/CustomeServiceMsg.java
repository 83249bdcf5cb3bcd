/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.norvavex.biandanbang_company.bean.customeserinfo;

public class CustomeServiceMsg {
}
