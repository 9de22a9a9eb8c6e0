package parcels

import android.os.Parcelable

/** The data of a request sent to a bound service in a parcel. */
interface RequestData : Parcelable
