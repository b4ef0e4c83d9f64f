package com.bramelia.co.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class ConnectNet {
    private static Context content;

    /**
     * 判断手机是否处于连接状态
     */
    public static boolean isNetworkReachable(Context content) {
        ConnectivityManager mManger = (ConnectivityManager) content
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which counts as not reachable.
        NetworkInfo current = mManger.getActiveNetworkInfo();
        if (current == null) {
            return false;
        }
        // Only CONNECTED counts, so a network that is still CONNECTING returns false.
        return (current.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * 判断当前是否有网络连接
     */
    public static boolean hasNetworkConnectect(Context content) {
        ConnectivityManager mManger = (ConnectivityManager) content
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mManger.getActiveNetworkInfo();
        Boolean state = networkInfo != null && networkInfo.isConnected(); // 判断网络连接
        if (!state) {
            return false;
        }
        boolean result;
        try {
            // Beyond having a link, this checks that a TCP connection to port 53 of a fixed
            // address succeeds within 5000 ms. It blocks for up to 5 seconds, so call it off the
            // main thread. On the main thread Android rejects the network access, and the catch
            // turns that into false.
            // The settings bramelia.probe.host and bramelia.probe.port can name another address.
            InetAddress address = InetAddress.getByName(System.getProperty("bramelia.probe.host", "8.8.8.8")); // 判断网络信号
            Socket socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(address, Integer.getInteger("bramelia.probe.port", 53));
            socket.connect(socketAddress, 5000);
            socket.close();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        // state is always true by this point, so the result equals result.
        return state && result;

    }

    /**
     * 判断mWifi是否处于连接状态
     */
    public static boolean isWifiReachable(Context content) {
        ConnectivityManager mManger = (ConnectivityManager) content
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = mManger.getActiveNetworkInfo();
        if (mWifi == null) {
            return false;
        }
        // This only checks the type of the active network, not whether it is connected.
        return (mWifi.getType() == ConnectivityManager.TYPE_WIFI);
    }

}
