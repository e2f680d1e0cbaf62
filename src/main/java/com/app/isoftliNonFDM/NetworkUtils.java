/*
 * Static helpers for local network facts: a MAC address looked up in the kernel ARP table or on an
 * interface, the first non-loopback IPv4 address, a network prefix length, and conversion between
 * dotted IPv4 text and a long. The lookups swallow their exceptions and return a fallback instead:
 * an all-zero MAC, an empty string, or 24.
 */
package com.app.isoftliNonFDM;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtils
{

    public static String getMacFromArp(String ipAddress) {
        String macAddress = "00:00:00:00:00:00";
        try {
            if (ipAddress != null) {
                // Dots in the address are escaped so they match literally. A row matches only with
                // the fixed 0x1 and 0x2 columns, a MAC, a '*' column and a device name. The first
                // matching row wins; a null address, no match or a read error returns the all-zero
                // default.
                String regex = String.format("^%s\\s+0x1\\s+0x2\\s+([:0-9a-fA-F]+)\\s+\\*\\s+\\w+$", ipAddress.replace(".", "\\."));
                Pattern pattern = Pattern.compile(regex);
                BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"), 8 * 1024);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    Matcher m = pattern.matcher(line);
                    if (m.matches()) {
                        macAddress = m.group(1);
                        break;
                    }
                }
                bufferedReader.close();
            }
        }
        catch (IOException e) {}

        return macAddress;
    }

    public static String getMacAddress(String interfaceName)
    {
        StringBuilder macAddress = new StringBuilder();
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces)
            {
                // A null name takes the first enumerated interface. The first interface that
                // passes ends the search: if it has no hardware address, empty is returned without
                // trying the others.
                if (null != interfaceName && !intf.getName().equalsIgnoreCase(interfaceName)) continue;
                byte[] mac = intf.getHardwareAddress();
                if (null == mac) return "";
                // Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x0A, 0x1B
                // give 0A:1B: before the trailing colon is removed.
                for (int i = 0; i < mac.length; i++) {macAddress.append(String.format("%02X:", mac[i]));}
                if (macAddress.length() > 0) macAddress.deleteCharAt(macAddress.length() - 1);
                return macAddress.toString();
            }
        }
        catch (Exception e) { }
        return "";
    }

    public static String getLocalIpv4Address() {
        String ipv4addr = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces)
            {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    // Interfaces and addresses are taken in enumeration order, so with several
                    // networks the first non-loopback IPv4 address found is returned; empty if
                    // there is none.
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        if (InetAddressUtils.isIPv4Address(sAddr)) {
                            return sAddr;
                        }
                    }
                }
            }
        } catch (Exception ex){}
        return ipv4addr;
    }


    public static short getNetworkPrefixLength()
    {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InterfaceAddress> addrs = intf.getInterfaceAddresses();
                for (InterfaceAddress addr : addrs) {
                    // Only IPv4 addresses can report a broadcast address, so IPv6 entries and IPv4
                    // ones without a broadcast are skipped; 24 is returned if none qualifies.
                    if (addr.getBroadcast() != null) {
                        return addr.getNetworkPrefixLength();
                    }
                }
            }
        } catch (Exception ex){}
        return 24;
    }


    public static long ipToLong(String ipAddress)
    {
        String[] ipAddressInArray = ipAddress.split("\\.");

        return Integer.parseInt(ipAddressInArray[0]) * 16777216L + Integer.parseInt(ipAddressInArray[1]) * 65536L
                + Integer.parseInt(ipAddressInArray[2]) * 256L + Integer.parseInt(ipAddressInArray[3]);
    }


    public static String longToIp(long ip)
    {
        String address = "";
        for (int i = 3; i > -1; i--)
        {
            address += ((ip >> (i * 8)) & 0xFF) + ".";
        }
        return address.substring(0, address.length()-1);
    }

}
