/*
 * Component error that always carries the default empty message.
 */
package ru.renrilin.gscp.mvvm.model.server.exceptions

class UnsupportedFeatureComponentException : ComponentException()
