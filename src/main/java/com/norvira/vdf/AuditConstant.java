package com.norvira.vdf;

/**
 * 版本审核常量类
 */

public class AuditConstant {
}
