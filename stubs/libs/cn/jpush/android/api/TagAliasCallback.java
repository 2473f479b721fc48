/*
 * Stand-in for JPush (cn.jpush.android.api.TagAliasCallback): told when setAlias has kept the alias.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名的结果回调，responseCode 为 0 表示成功
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
