/*
 * Checks NetworkUtils against the test LAN's fixed addresses: the local IPv4 address, the prefix
 * length, the eth0 MAC, and the ARP lookup of a neighbour. It also checks the conversion between
 * dotted IPv4 text and its unsigned 32-bit value held in a long.
 */
package com.app.isoftliNonFDM;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

/** Runs in the app's namespace of the test LAN (stubs/lan): 10.77.0.2/28, device 10.77.0.3. */
public class NetworkUtilsTest
{
    @Test
    public void findsLocalAddressPrefixAndAMacInTheArpTable() throws Exception
    {
        assertEquals("10.77.0.2", NetworkUtils.getLocalIpv4Address());
        assertEquals(28, NetworkUtils.getNetworkPrefixLength());
        assertEquals("02:77:00:00:00:02", NetworkUtils.getMacAddress("eth0"));

        // A packet to the device makes the kernel resolve its MAC into /proc/net/arp.
        try (DatagramSocket socket = new DatagramSocket())
        {
            // Port 9 is the discard port; nothing has to answer there, because sending alone makes
            // the kernel resolve the MAC.
            socket.send(new DatagramPacket(new byte[1], 1, InetAddress.getByName("10.77.0.3"), 9));
        }
        String mac = "00:00:00:00:00:00";
        // The all-zero MAC means not yet resolved; 50 polls of 20 ms give the kernel about one
        // second.
        for (int i = 0; i < 50 && mac.equals("00:00:00:00:00:00"); i++)
        {
            Thread.sleep(20);
            mac = NetworkUtils.getMacFromArp("10.77.0.3");
        }
        assertEquals("02:77:00:00:00:03", mac);
        // An address with no ARP entry yields the all-zero MAC, not null or an exception.
        assertEquals("00:00:00:00:00:00", NetworkUtils.getMacFromArp("10.77.0.9"));
    }

    @Test
    public void convertsAddressesToNumbersAndBack()
    {
        // The octets 10, 77, 0 and 2 become the bytes 0x0A, 0x4D, 0x00 and 0x02, most significant
        // first.
        assertEquals(0x0A4D0002L, NetworkUtils.ipToLong("10.77.0.2"));
        assertEquals(4294967295L, NetworkUtils.ipToLong("255.255.255.255"));
        assertEquals("10.77.0.15", NetworkUtils.longToIp(NetworkUtils.ipToLong("10.77.0.15")));
    }
}
