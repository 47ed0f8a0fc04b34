/*
 * Declares no fields or methods.
 */
package com.qualania.network.avatars;

public class BuyedAvatarItems {
}
