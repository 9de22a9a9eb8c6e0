package local

/** The invite count kept on the device (the "UserInfo" settings), as the last server answer gave it. */
object LocalInviteRecord {

    /** The number of users the account invited, as last loaded (0 before any load); see androidx.navigation.b_2.d0. */
    @JvmStatic
    fun getInviteCount(): Int = androidx.navigation.b_2.d0()
}
