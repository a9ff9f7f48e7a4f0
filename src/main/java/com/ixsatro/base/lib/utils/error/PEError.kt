/*
 * Immutable error record that can be created only through the nested Builder, because the
 * constructor is private. Each Builder setter stores one field and returns the same Builder, so
 * calls can be chained. build then copies the current fields into a new PEError.
 */
package com.ixsatro.base.lib.utils.error

class PEError private constructor(
    val errorCode: PEErrorCode?,
    val customErrorCode: String,
    val errorType: PEErrorType,
    val errorMessage: String,
    val content: String,
    val subContent: String,
) {

    class Builder {

        /**
         * These defaults let build succeed even if no setter is called: the unknown user code, the
         * unknown type and empty strings.
         */
        private var errorCode: PEErrorCode = PEErrorUserCode.ERROR_UNKNOWN
        private var customErrorCode: String = ""
        private var errorType: PEErrorType = PEErrorType.ERROR_UNKNOWN
        private var errorMessage: String = ""
        private var content: String = ""
        private var subContent: String = ""
        private var errorTime: Long = System.currentTimeMillis()

        fun setErrorCode(errorCode: PEErrorCode): Builder {
            this.errorCode = errorCode
            return this
        }

        fun setCustomErrorCode(customErrorCode: String): Builder {
            this.customErrorCode = customErrorCode
            return this
        }


        fun setErrorType(errorType: PEErrorType): Builder {
            this.errorType = errorType
            return this
        }

        fun setErrorMessage(errorMessage: String): Builder {
            this.errorMessage = errorMessage
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setSubContent(subContent: String): Builder {
            this.subContent = subContent
            return this
        }

        /**
         * Can be called more than once. Each call returns a new PEError holding the Builder's
         * fields at that moment, so later setter calls do not change errors already built.
         */
        fun build(): PEError {
            return PEError(errorCode, customErrorCode, errorType, errorMessage, content, subContent)
        }

    }

}
