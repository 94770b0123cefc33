/*
 * Decides from a channel label and the system language whether the device counts as a Chinese
 * region. That result and the flag stored in SettingManager together decide whether the privacy
 * policy dialog must still be shown.
 */
package com.pelnemex.baselib.tventerprise.utils;

import android.content.Context;

import com.pelnemex.common.LocaleUtil;

public class RegionUtil {

    /**
     * 判断是否为中文环境（非 google 渠道且系统语言为 zh）
     *
     * @param obj     上下文对象
     * @param channel 渠道标识
     * @return 是否为中文环境
     */    public static boolean isChineseRegion(Context obj, String channel) {
         if (channel == null) {
            return false;
        }
        // The match is case-sensitive: channel google_play returns false, while GOOGLE falls
        // through to the language check.
        try {
            // 渠道名含 google 时返回 false
            if (channel.contains("google")) {
                return false;
            }
               // 检查语言代码
            String langCode = LocaleUtil.getLanguageCode();
            return "zh".equals(langCode);
         } catch (Exception e) {
             e.printStackTrace();
             return false;
         }
    }
    /**
     * 判断是否需要显示隐私政策弹窗
     *
     * @param obj     上下文对象
     * @param channel 渠道标识
     * @return 是否需要显示隐私政策
     */    public static boolean shouldShowPrivacyPolicy(Context obj, String channel) {
         try {
            boolean policyShown = SettingManager.getInstance().isPrivacyPolicyShowed();
            boolean chinese = isChineseRegion(obj, channel);
            // True only when both conditions hold; for example, a Chinese system language with the
            // flag already stored returns false.
            if (chinese && !policyShown) {
                return true;
            }
            return false;
         } catch (Exception e) {
             e.printStackTrace();
              return false;
        }
    }
     /**
     * 标记隐私政策已显示
     */    public static void markPrivacyPolicyShown() {
        SettingManager.getInstance().setPrivacyPolicyShowed(true);
    }
}
