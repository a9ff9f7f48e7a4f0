/*
 * Keeps a process-wide list of players and tells each whether audio should go to the speaker,
 * based on the wired headset and Bluetooth connection flags. Start adds a player, refreshes the
 * flags from AudioManager and the Bluetooth adapter, and sends the setting to that player. On the
 * first registration it also installs one broadcast receiver shared by all players. Each plug or
 * Bluetooth broadcast updates the flags and resends the setting to every listed player. Stop
 * removes a player and unregisters the receiver once the list is empty; all list and receiver
 * access goes through one lock.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.norvabex.player.mctoplayer.IMctoPlayer;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;

import java.util.ArrayList;

public class HeadsetListener {

    public static void Start(final IMctoPlayer player, Context ctx, final boolean need_check_bluetooth) {
        if (player == null || ctx == null)
            return;
        synchronized (headsetPlugReceiverLock) {
            // A player already in the list is ignored entirely, so a second Start neither
            // duplicates its updates nor reruns the status probe.
            if (listeners_.contains(player))
                return;
            listeners_.add(player);
        }
        // Runs outside the lock. The flags are refreshed before the new player's output is set, so
        // it receives the current state.
        _GetHeadSetStatus(ctx, need_check_bluetooth);
        // configure output for the newly added player
        _CallSetEndPoint(player);

        synchronized (headsetPlugReceiverLock) {
            // Only the first Start registers, so the receiver's filter and its captured
            // need_check_bluetooth come from that call; values passed by later callers are not
            // used here.
            if (headsetPlugReceiver_ == null) {
                try {
                    headsetPlugReceiver_ = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            synchronized (headsetPlugReceiverLock) {
                                // A broadcast can still arrive after Stop has cleared the field;
                                // the flags are then left alone.
                                if (headsetPlugReceiver_ == null) {
                                    // it has been unregistered.
                                } else {
                                    if(need_check_bluetooth){
                                        String action = intent.getAction();
                                        Log.d("CLog", "BluetoothState state:" + action + ", ctx = " + context);
                                        if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)){
                                            bluetooth_connected_ = true;
                                        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
                                            bluetooth_connected_ = false;
                                        }
                                    }
                                    // Plug broadcasts carry state 0 for unplugged and 1 for
                                    // plugged. Any other value, or a broadcast without the extra,
                                    // leaves the wired flag as it was.
                                    if (intent.hasExtra("state")) {
                                        int state = intent.getIntExtra("state", 0);
                                        Log.d("CLog", "headsetPlugReceiver: state:" + state);
                                        if (state == 0) {
                                            headset_connected_ = false;
                                        } else if (state == 1) {
                                            headset_connected_ = true;
                                        }
                                    }
                                }
                                // Runs on every broadcast, whether or not the flags changed.
                                for (IMctoPlayer pl:listeners_) {
                                    _CallSetEndPoint(pl);
                                }
                            }
                        }
                    };

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                    if(need_check_bluetooth){
                        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                    }
                    ctx.registerReceiver(headsetPlugReceiver_, intentFilter);
                    Log.i("CLog", "registerReceiver ctx = " + ctx);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void Stop(IMctoPlayer player, Context ctx) {
        synchronized (headsetPlugReceiverLock) {
            // Removing a player that is not listed changes nothing beyond the empty-list check.
            listeners_.remove(player);
            if (listeners_.isEmpty()) {
                Log.i("CLog", "unregisterReceiver ctx = " + ctx + ",player=" + player);
                try {
                    if (headsetPlugReceiver_ != null && ctx != null) {
                        ctx.unregisterReceiver(headsetPlugReceiver_);
                        headsetPlugReceiver_ = null;
                    }
                } catch (Throwable  e) {
                    e.printStackTrace();
                } finally {
                    // Cleared even when unregistering throws or ctx is null, so the next Start
                    // registers a new receiver.
                    headsetPlugReceiver_ = null;
                }
            }
        }
    }

    /**
     * Always probes Bluetooth, regardless of how Start was called. Returns 0 if either flag is set
     * and 1 otherwise, matching the speaker value sent to players.
     */
    public static int GetHeadSetStatus(Context ctx) {
        _GetHeadSetStatus(ctx, true);
        if (bluetooth_connected_ || headset_connected_) {
            return 0;// headset mode
        }
        // 1:speaker mode
        return 1;

    }

    private static void _GetHeadSetStatus(Context ctx, boolean need_bluetooth) {
        // With a null context neither flag is touched, and the previous values stand.
        if (ctx != null) {
            AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            if (am.isWiredHeadsetOn()) {
                headset_connected_ = true;
            } else {
                headset_connected_ = false;
            }

            // When Bluetooth is not checked, its flag keeps its last value from a broadcast or an
            // earlier probe. Exceptions from the adapter are swallowed, which also leaves the flag
            // unchanged.
            if (need_bluetooth) {
                try{
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // If the adapter is enabled but neither profile is connected, the Bluetooth
                    // flag is cleared.
                    if( mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()){
                        int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);// 可操控蓝牙设备，如带播放暂停功能的蓝牙耳机
                        int headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);// 蓝牙头戴式耳机，支持语音输入输出
                        if( a2dp==BluetoothProfile.STATE_CONNECTED  || headset==BluetoothProfile.STATE_CONNECTED ){  // a2dp 与 headset 都调了，有的设备只有一个调用成功，true表示至少有一个成功，是有蓝牙设备的，这里返回true
                            bluetooth_connected_ = true;
                        } else {
                            bluetooth_connected_ = false;
                        }
                    }else{
                        bluetooth_connected_ = false;
                    }
                }catch(Exception e){}
            }
        }

        Log.d("CLog", "BluetoothState:" + headset_connected_ + bluetooth_connected_ + ", ctx=" + ctx);
    }

    private static void _CallSetEndPoint(IMctoPlayer player) {
        // The speaker is chosen only when neither wired nor Bluetooth output is connected, giving
        // {"speaker":1} in that case and {"speaker":0} otherwise.
        boolean is_speaker = !headset_connected_ && !bluetooth_connected_;
        try {
            // 1203: set audio end point command
            player.InvokeMctoPlayerCommand(1203,
                    "{\"speaker\":" + (is_speaker ? 1 : 0) + "}");
            Log.d("CLog", "_CallSetEndPoint: Speaker:" + is_speaker + ", player=" + player);
        } catch (MctoPlayerInvalidException e) {
            // An invalid player is skipped so the other players are still updated.
            e.printStackTrace();
        }
    }

    /**
     * Guards listeners_ and headsetPlugReceiver_. The two flags are also written outside it by
     * _GetHeadSetStatus.
     */
    private static Object headsetPlugReceiverLock = new Object();
    /**
     * Uses contains and remove, so players are matched by equals.
     */
    private static ArrayList<IMctoPlayer> listeners_ = new ArrayList<>();
    private static BroadcastReceiver headsetPlugReceiver_ = null;
    private static boolean headset_connected_ = false;
    private static boolean bluetooth_connected_ = false;
}
