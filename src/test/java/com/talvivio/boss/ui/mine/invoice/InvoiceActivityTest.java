/*
 * Covers the invoice form opened from the mine tab's item_1 entry, for both invoice types. Each
 * test fills the form, submits, waits for the success toast and checks that the screen is
 * finishing. It then reads what was sent from the backend's sInvoices map by user number through
 * kept. The company test walks the required fields in order: each save shows the toast for the
 * first empty field, and then that field is filled.
 */
package com.talvivio.boss.ui.mine.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvivio.boss.R;
import com.talvivio.boss.ui.mine.MineTestCase;

import org.junit.Test;

import java.util.Map;

public class InvoiceActivityTest extends MineTestCase {

    /** J18: a personal invoice (the default type) needs name, email and phone; submit closes the screen. */
    @Test
    public void personalInvoiceIsSentAndCloses() {
        openMine();
        InvoiceActivity invoice = openFromMine(R.id.item_1, InvoiceActivity.class);
        type(invoice, R.id.et_name, "张三");
        type(invoice, R.id.et_email, "zhangsan@example.com");
        type(invoice, R.id.et_phone, "13800000000");
        click(invoice, R.id.save_tv);
        waitForToast("提交成功");
        // A successful submit finishes the screen without any further tap.
        assertTrue(invoice.isFinishing());
        Map<String, JsonObject> invoices = kept("sInvoices");
        // The backend keys invoices by the user's number.
        JsonObject sent = invoices.get(userNo());
        // Type 1 is the personal invoice, the type selected when the screen opens.
        assertEquals(1, sent.get("invoice_type").getAsInt());
        assertEquals("张三", sent.get("name").getAsString());
        assertEquals("zhangsan@example.com", sent.get("email").getAsString());
        assertEquals("13800000000", sent.get("tel").getAsString());
    }

    /** J18: the company type shows its own fields and asks for each empty one before sending. */
    @Test
    public void companyInvoiceAsksForItsFields() {
        openMine();
        InvoiceActivity invoice = openFromMine(R.id.item_1, InvoiceActivity.class);
        // Tapping tv_o switches to type 2. This shows ll_x with the extra fields and changes the
        // name hint to a company name.
        click(invoice, R.id.tv_o);
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.ll_x).getVisibility());
        assertEquals("单位名称", ((TextView) invoice.findViewById(R.id.et_name)).getHint().toString());
        int[] fields = {R.id.et_name, R.id.et_email, R.id.et_phone, R.id.et_sh, R.id.et_address, R.id.et_bank, R.id.et_bankno};
        String[] toasts = {"请输入姓名", "请输入邮箱", "请输入手机号", "请输入税号", "请输入地址", "请输入开户银行", "请输入银行帐号"};
        String[] values = {"某某科技有限公司", "caiwu@example.com", "13800000000", "91110105MA01ABCD2X", "北京市朝阳区建国路1号",
                "工商银行", "6222000011112222"};
        // Each round saves first to see the toast for the empty field, then fills that field. At i
        // = 3, for example, name, email and phone are filled and the tax number toast shows.
        for (int i = 0; i < fields.length; i++) {
            click(invoice, R.id.save_tv);
            assertEquals(toasts[i], latestToast());
            type(invoice, fields[i], values[i]);
        }
        click(invoice, R.id.save_tv);
        waitForToast("提交成功");
        assertTrue(invoice.isFinishing());
        Map<String, JsonObject> invoices = kept("sInvoices");
        JsonObject sent = invoices.get(userNo());
        // Type 2 is the company invoice chosen through tv_o.
        assertEquals(2, sent.get("invoice_type").getAsInt());
        // Keys follow the order of fields, so et_phone maps to tel, et_sh to tax_no, and et_bank
        // and et_bankno to bank_name and bank_account.
        String[] keys = {"name", "email", "tel", "tax_no", "address", "bank_name", "bank_account"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], sent.get(keys[i]).getAsString());
        }
    }
}
