/*
 * Error codes paired with display text. Small positive codes cover transport and local network
 * failures, negative codes cover client-side input checks, and 100001 and the 2001xx range are
 * codes a server reports. An instance holds one code and its description, and parseInt turns a
 * server's code text into an int.
 */
package com.norbero.net;

import android.util.Log;

public class ErrorCode {
    /**
     * OK
     */
    public static final int EC_OK = 0;
    /**
     * 网络传输错误
     */
    public static final int EC_SERVER_NETWORK = 1;
    /**
     * 返回数据过长
     */
    public static final int EC_SERVER_RESPONSE_OVERSIZE = 2;
    /**
     * 连接已失效，请重新登录
     */
    public static final int EC_SERVER_INVALID_SESSION = 3;
    /**
     * 网路不可用
     */
    public static final int EC_SERVER_AIRPLANE_ON = 4;

    
    /**
     * unknown
     */
    public static final int EC_UNKNOWN = -1;
    /**
     * 发送数据过长
     */
    public static final int EC_CLIENT_INPUT_OVERSIZE = -2;
    /**
     * 用户名、密码为空
     */
    public static final int EC_CLIENT_EMPTY_NAME_PASS = -3;
    /**
     * 参数值不合规定
     */
    public static final int EC_CLIENT_PARAMS = -4;
    /**
     * 图片过大
     */
    public static final int EC_CLIENT_PICTURE_OVERSIZE = -5;
    /**
     * 程序代码异常
     */
    public static final int EC_SERVER_PROGRAMS = 100001;
    /**
     * 没有数据
     */
    public static final int EC_SERVER_NODATA = 200001;
    /**
     *有数据，因为版本号相同不需要更新
     */
    public static final int EC_SERVER_SAMEVERSION = 200002;
    /**
     *没有数据
     */
    public static final int EC_SERVER_NULL = 200004;
    /**
     * 密码错误
     */
    public static final int EC_SERVER_WRONG_PASSWORD = 200101;
    /**
     * 没有使用该功能的权限，也可能指用户未登陆
     */
    public static final int EC_SERVER_NOPERMISION_LOGIN = 200102;
    /**
     * 帐号金额不足，无法使用该功能
     */
    public static final int EC_SERVER_NOCREDIT = 200103;
    /**
     * 没有该功能的使用权限
     */
    public static final int EC_SERVER_NOPERMISION_OPERATION = 200104;
    /**
     * 系统异常，请稍后访问
     */
    public static final int EC_SERVER_SYSTEMWRONG = 200105;
    /**
     * 注册失败,用户名或手机号已存在
     */
    public static final int EC_SERVER_FAILTURE_REGISTER = 200106;
    /**
     * 密码长度只能在6~20个字符之间
     */
    public static final int EC_SERVER_PASSWORD_LENGTH = 200107;
    /**
     * 密码不正确，请重新输入
     */
    public static final int EC_SERVER_PASSWORD_CHECK = 200108;
    /**
     * 密码修改失败
     */
    public static final int EC_SERVER_PASSWORD_MODIFY = 200109;
    /**
     * 密码不能为空,或者全是空格
     */
    public static final int EC_SERVER_PASSWORD_NULL = 200110;
    /**
     * 没有数据
     */
    public static final int EC_SERVER_DATA_NULL = 200111;
    /**
     * 没有参数
     */
    public static final int EC_SERVER_PARAMETER_NULL = 200112;
    /**
     * 用户不存在
     */
    public static final int EC_SERVER_USER_NOTEXIST = 200113;
    /**
     * 网络异常，数据请求失败
     */
    public static final int EC_SERVER_NET_EXCEPTION = 200114;
    /**
     * 数据操作失败
     */
    public static final int EC_SERVER_DATA_OPERATION_FAILTURE = 200115;
    /**
     * 接口连接失败或超时
     */
    public static final int EC_SERVER_TIME_OUT = 200116;
    /**
     * Starts as EC_OK with an empty description, which is what the public no-argument constructor
     * leaves in place.
     */
    public int errCode = EC_OK;
    public String description = "";

    /**
     * 解析错误码，解析失败时返回 EC_SERVER_PROGRAMS
     * @param infoCode
     * @return
     */
    public static int parseInt(String infoCode) {
      // This is the fallback when the text is not a decimal int. For example, "200101" gives
      // 200101, while "abc", "" or null each give 100001, because Integer.parseInt throws
      // NumberFormatException for all of them.
      int code = EC_SERVER_PROGRAMS;

      try {
        code = Integer.parseInt(infoCode);
      } catch (NumberFormatException e) {
        // The failure is only logged, so a caller cannot tell a real 100001 from text that failed
        // to parse.
        Log.e("ErrorCode", "" + e.getMessage());
      }

      return code;
    }

    public ErrorCode() {
    }

    /**
     * Package-private, so only classes in com.norbero.net can build an instance with a code. The
     * description is stored exactly as given, with no lookup.
     */
    ErrorCode(int errCode, String description) {
        this.errCode = errCode;
        this.description = description;
    }

    /**
     * Picks a fixed description for the code and keeps the code unchanged.
     */
    ErrorCode(int errCode) {
        this.errCode = errCode;

        // Only the transport codes, the client-side codes and 100001, 200001 and 200002 have a
        // text here. Any other value, such as 200101 for a wrong password, falls to default and
        // gets the unknown-error text.
        switch (errCode) {
        case EC_SERVER_NETWORK:
            this.description = "网络传输错误，请重试！";
            break;

        case EC_SERVER_INVALID_SESSION:
            this.description = "连接已失效，请重新登录！";
            break;

        case EC_SERVER_RESPONSE_OVERSIZE:
            this.description = "返回数据过大！";
            break;

        case EC_SERVER_AIRPLANE_ON:
            this.description = "网络不可用！";

            break;
        case EC_CLIENT_INPUT_OVERSIZE:
            this.description = "发送内容过大！";
            break;
        case EC_CLIENT_EMPTY_NAME_PASS:
            this.description = "用户名和密码不能为空！";
            break;
        case EC_CLIENT_PARAMS:
            this.description = "输入参数有误！";
            break;
        case EC_CLIENT_PICTURE_OVERSIZE:
            this.description = "上传图片过大！";
            break;
        case EC_SERVER_PROGRAMS:
            this.description = "程序代码异常！";
            break;
        case EC_SERVER_NODATA:
            this.description = "没有该数据！";
            break;
        case EC_SERVER_SAMEVERSION:
            this.description = "有数据，因为版本号相同不需要更新！";
            break;
        // EC_UNKNOWN shares the default branch, so -1 and any unlisted code get the same
        // description.
        case EC_UNKNOWN:
        default:
            this.description = "未知错误！";

        }
    }

}
