package cn.norvavex.biandanbang_company.ui.personal;

/**
 * 支付账号:"我的"页的入口,即添加支付宝账号页
 */
public class AddPayActivity extends AddAliPayActivity {
}
