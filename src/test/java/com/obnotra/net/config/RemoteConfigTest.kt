/*
 * Checks RemoteConfig decoding with the same lenient Json setup as the loader: a full body decodes
 * and fills omitted fields with their defaults, and a body missing required parts throws
 * MissingFieldException.
 */
package com.obnotra.net.config

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RemoteConfigTest {
    // RemoteConfigLoader decodes the verified body with unknown keys ignored.
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun fullConfigDecodes() {
        // The extra key inside version is ignored; omitted changelog, publishTime, fallback and
        // usageTips come out empty, and the algorithm defaults to RSA-SHA256, as the expected
        // string shows.
        val config = json.decodeFromString(
            RemoteConfig.serializer(),
            """{"version":{"latest":"1.2.0","downloadUrl":"http://localhost/a.apk","extra":0},
               "announcement":{"id":"a1","type":"info","title":"T","content":"C"},
               "endpoints":{"primary":"http://localhost/p"},
               "signature":{"value":"c2ln"}}"""
        )
        assertEquals(
            "RemoteConfig(version=VersionInfo(latest=1.2.0, downloadUrl=http://localhost/a.apk, changelog=), " +
                "announcement=Announcement(id=a1, type=info, title=T, content=C, publishTime=), " +
                "endpoints=Endpoints(primary=http://localhost/p, fallback=), usageTips=, " +
                "signature=Signature(algorithm=RSA-SHA256, value=c2ln))",
            config.toString()
        )
    }

    @Test
    fun missingRequiredPartFails() {
        assertThrows(MissingFieldException::class.java) {
            // This body leaves out downloadUrl, content, primary and signature; at least one of
            // them has no default, so decoding throws.
            json.decodeFromString(RemoteConfig.serializer(), """{"version":{"latest":"1"},"announcement":{"id":"a","type":"t","title":"x"},"endpoints":{}}""")
        }
    }
}
