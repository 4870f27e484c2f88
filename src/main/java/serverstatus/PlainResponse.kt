/*
 * API reply whose result holds only the base id and description.
 */
package serverstatus

class PlainResponse : ApiResponse<ApiResponse.BaseResult>()
