package com.norvira.vdf.homepage;

/**
 * Empty class with no members, visible only within this package.
 */
class HuaTi {}
