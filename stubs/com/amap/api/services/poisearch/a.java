// Stand-in for the AMap search SDK's POI search base under its obfuscated name (used as a field type only).
package com.amap.api.services.poisearch;

public class a {
}
