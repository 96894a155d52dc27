/*
 * Declares an empty class: it has no fields, methods or behavior.
 */
package com.dalvirio.gamesdk.deposit.huiyuan;

public class PayInitActivity {
}
