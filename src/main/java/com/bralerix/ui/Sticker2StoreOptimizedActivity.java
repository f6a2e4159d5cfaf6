package com.bralerix.ui;

/**
 * The sticker store as opened after a sticker upload (the manifest's second entry for it): the same pages as
 * Sticker2StoreActivity.
 */
public class Sticker2StoreOptimizedActivity extends Sticker2StoreActivity {
}
