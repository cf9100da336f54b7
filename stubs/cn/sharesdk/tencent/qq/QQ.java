// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq): only its name, which picks QQ friends as
// the share target.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
