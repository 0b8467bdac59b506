/*
 * Builds taximeter command JSON for tests. command wraps cmd and timeStamp and appends a fields
 * string; startTrip and requestPayment build theirs with paymentInfo, and each fields string
 * starts with a comma so it follows timeStamp.
 */
package com.belnevio.navi

/**
 * The taximeter's commands, as JSON.
 */
fun command(cmd: String, timeStamp: String = "12:00:00.000", fields: String = "") =
        """{"cmd":"$cmd","timeStamp":"$timeStamp"$fields}"""

/**
 * total defaults to fare plus extras: paymentInfo(2000, 150) writes a total of 2150.
 */
fun paymentInfo(fare: Int, extras: Int = 0, total: Int = fare + extras) =
        ""","paymentInfo":{"fare":$fare,"extras":$extras,"total":$total}"""

fun startTrip(tripId: String = "trip-1", fare: Int = 2000, ref: String = "990") = command("START_TRIP", fields =
        ""","tripId":"$tripId"${paymentInfo(fare)},"driverInfo":{"ref":"$ref","firstName":"Jacque","lastName":"Fresco","since":"1916","image":"i"}""")

fun requestPayment(fare: Int, isFlatRateTrip: String = "false") = command("REQUEST_PAYMENT", fields =
        ""","isInvoiceTrip":"true","isFlatRateTrip":"$isFlatRateTrip"${paymentInfo(fare)}""")
