// Stand-in for the body-fat scale SDK's BleProfileServiceReadyActivity
// (zalvotia.net.cn.iweightlibrary.bleprofile), which no registry serves: an activity bound to the
// SDK service (onServiceBinded in onCreate, onServiceUnbinded in onDestroy) that scans for scales.
// Bluetooth support and state are Android's; the scales found are those a run put in ScaleSimulator,
// each reported to getZalvotiaDevice twice a second while scanning. They are broadcast scales: they
// never connect, so the connection, setting and algorithm callbacks are there for the app to
// override but are not called.
package zalvotia.net.cn.iweightlibrary.bleprofile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo;
import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;
import zalvotia.net.cn.iweightlibrary.entity.BroadData;
import zalvotia.net.cn.iweightlibrary.entity.DecimalInfo;
import zalvotia.net.cn.iweightlibrary.entity.WeightData;
import zalvotia.net.cn.iweightlibrary.wby.WBYService;

public abstract class BleProfileServiceReadyActivity<B> extends AppCompatActivity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mScanning;

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            for (BroadData broadData : ScaleSimulator.advertise()) {
                if (!mScanning) return;
                getZalvotiaDevice(broadData);
            }
            if (mScanning) mHandler.postDelayed(this, 500);
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onServiceBinded((B) new WBYService.WBYBinder());
    }

    @Override
    protected void onDestroy() {
        stopScan();
        onServiceUnbinded();
        super.onDestroy();
    }

    public boolean ensureBLESupported() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBLEEnabled() {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isDeviceConnected() {
        return false;
    }

    /** Finds nothing while Bluetooth is off. */
    public void startScan() {
        if (mScanning || !isBLEEnabled()) return;
        mScanning = true;
        mHandler.post(mScan);
    }

    public void stopScan() {
        mScanning = false;
        mHandler.removeCallbacks(mScan);
    }

    public void onStateChanged(String deviceAddress, int state) {
    }

    public abstract void onError(String errMsg, int errCode);

    public abstract void getZalvotiaDevice(BroadData broadData);

    public abstract void onGetWeightData(WeightData weightData);

    public abstract void onGetSettingStatus(int status);

    public abstract void onGetResult(int index, String result);

    public abstract void onGetFatData(boolean isHistory, BodyFatData bodyFatData);

    public abstract void onGetDecimalInfo(DecimalInfo decimalInfo);

    public abstract void onGetAlgorithmInfo(AlgorithmInfo algorithmInfo);

    public abstract void onServiceBinded(B binder);

    public abstract void onServiceUnbinded();
}
