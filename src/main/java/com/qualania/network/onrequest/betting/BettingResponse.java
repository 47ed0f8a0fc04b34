/*
 * Maps a `meritum` root with no fields; strict=false skips all its content.
 */
package com.qualania.network.onrequest.betting;

import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class BettingResponse {
}
