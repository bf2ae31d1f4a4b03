/*
 * Both helpers prepend the package's resource folder to a relative path before delegating, and the
 * empty nested objects act only as receivers for the per-kind resource extension properties.
 */
package rennodor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(InternalResourceApi::class)
object Res {
  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/rennodor.composeapp.generated.resources/" + path)

  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String =
      getResourceUri("composeResources/rennodor.composeapp.generated.resources/" + path)

  object drawable

  internal object font

  internal object string

  internal object plurals

  internal object array
}
