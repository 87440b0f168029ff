// Stand-in for the AMap search SDK's POI query base under its obfuscated name (the type com.galnovex.uap.um keeps its query in).
package com.amap.api.services.poisearch;

public class e {
}
