package com.belvetro.main.tventerprise.page.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.bean.ProductBean;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentUserCenterBinding;
import com.belvetro.main.tventerprise.manager.ProductCacheManager;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;
import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelnemex.common.storage.CacheStorage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import standin.payment.PaymentServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PaymentFragmentTest {
    /** The stand-in, with a switch to "paid" that only this test holds. */
    static class SwitchableServer extends PaymentServer {
        volatile boolean paid;
        final AtomicInteger queries = new AtomicInteger();

        SwitchableServer() throws Exception {
            super("stubs/standin/payment/plans.json");
        }

        @Override
        protected int transactionStatus(String transactionId) {
            queries.incrementAndGet();
            return paid ? 1 : 0;
        }
    }

    private SwitchableServer server;
    private String base;
    private String runnerBase;

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = new SwitchableServer();
        base = server.start();
        runnerBase = System.getProperty("payment.api.base");
        System.setProperty("payment.api.base", base);
        SPUtils.getInstance().put("sp_is_activate", false);
        PaymentFragment.selectedPlan = null;
        // The chain HomeFragment starts: plans -> orders -> a payment text per order.
        BoughtProductUtil.syncProductInfo();
        await("plans with payment texts", () -> {
            List<ProductBean> plans = ProductCacheManager.getInstance().getProducts();
            return plans != null && plans.size() == 2 && plans.get(1).getQrCodeUrl() != null
                    && plans.get(0).getQrCodeUrl() != null && plans.get(0).getQrCodeUrl().startsWith(base + "/pay/");
        });
    }

    @After
    public void tearDown() throws Exception {
        // Polls still in flight would store "paid" after the reset below; let their answers queue first.
        await("no request running", () -> com.zhy.http.okhttp.d.c().d().dispatcher().runningCallsCount() == 0);
        server.paid = false;
        BoughtProductUtil.authorizeDevice(null);
        await("back to not activated", () -> !BoughtProductUtil.isActivated());
        server.stop();
        System.setProperty("payment.api.base", runnerBase); // the runner's stand-in
    }

    private static TvMainFragmentUserCenterBinding show(PaymentFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.binding;
    }

    private static String qrText(TvMainFragmentUserCenterBinding b) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) b.ivQrCode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void plansFromTheStandInAreCachedAndFocusingAPlanShowsItsQr() throws Exception {
        // The file the manager wrote (its context is the application it first started in).
        Field context = ProductCacheManager.class.getDeclaredField("context");
        context.setAccessible(true);
        List<?> cached = CacheStorage.readList((Context) context.get(ProductCacheManager.getInstance()), "ProductBean.cache");
        assertEquals(2, cached.size());
        assertEquals(ProductCacheManager.getInstance().getProducts().get(1).getTransactionId(),
                ((ProductBean) cached.get(1)).getTransactionId());

        TvMainFragmentUserCenterBinding b = show(new PaymentFragment());
        assertEquals("Monthly", b.tvTab1.getText().toString());
        assertEquals("Yearly", b.tvTab2.getText().toString());
        await("QR of plan 1", () -> b.ivQrCode.getDrawable() instanceof BitmapDrawable);
        assertEquals(ProductCacheManager.getInstance().getProducts().get(0).getQrCodeUrl(), qrText(b));

        b.tvTab2.requestFocus();
        assertEquals("$29.99", b.tvPrice.getText().toString());
        assertEquals(View.VISIBLE, b.tab2Indicator.getVisibility());
        String second = ProductCacheManager.getInstance().getProducts().get(1).getQrCodeUrl();
        await("QR of plan 2", () -> {
            try {
                return second.equals(qrText(b));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void pollKeepsTheUnpaidViewUntilTheTransactionIsPaid() throws Exception {
        TvMainFragmentUserCenterBinding b = show(new PaymentFragment());
        int before = server.queries.get();
        await("two polls", () -> server.queries.get() >= before + 2);
        assertEquals(View.VISIBLE, b.notActivatedLayout.getVisibility());
        assertEquals(View.GONE, b.activatedLayout.getVisibility());
        assertFalse(BoughtProductUtil.isActivated());

        server.paid = true;
        await("activated view", () -> b.activatedLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.notActivatedLayout.getVisibility());
        assertTrue(BoughtProductUtil.isActivated());
        assertTrue(b.tvExpirationTime.getText().toString().endsWith(BoughtProductUtil.getExpireTime()));
    }
}
