/*
 * Holds the server endpoint URLs as instance fields. Each one is built from a base address, which
 * is read from the "server" system property with a built-in default.
 */
package com.tortanix.natal_app;

public class Server_Links {


    public  String Server = System.getProperty("server", "https://server.example/");
    public  String SERVER_URLn       =   Server  + "/astro2017_new/astro_echon_json_v4.php";
    public  String server_link = "https://chart-site.example/";
    public  String natal_link =Server + "/astro2017_new/natal_link2.php";
    public  String url_ads_text = Server + "/ads/ads_text.php";
    public  String SERVER_URc   =   Server  + "/astro2017_new/carmen_echon_json_v1.php";


    public  String Chart_site    =   "https://chart-site.example/" ;


}
