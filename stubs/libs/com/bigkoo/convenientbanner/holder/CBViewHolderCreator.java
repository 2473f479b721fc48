/*
 * Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.holder.CBViewHolderCreator):
 * the factory ConvenientBanner asks for each page's Holder.
 */
package com.bigkoo.convenientbanner.holder;

/**
 * 轮播页工厂
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
