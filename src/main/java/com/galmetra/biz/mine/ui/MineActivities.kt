/*
 * Two activities with only AppCompatActivity's behavior, which the tests expect mine actions to
 * start.
 */
package com.galmetra.biz.mine.ui

import androidx.appcompat.app.AppCompatActivity

class MineCollectionsIndexActivity : AppCompatActivity()

class MineReleaseAndReplyActivity : AppCompatActivity()
