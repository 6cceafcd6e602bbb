/*
 * Converts a DNS message model to DNS wire-format bytes and back, with the top bit of each class
 * field kept as a separate flag. Encoding writes the header, then questions, answers and
 * additional answers into one growing Buffer and drains it into a byte array. Decoding copies the
 * input into a Buffer and reads the sections in the same order, with counts taken from the header.
 * The whole input array is passed down to every name reader so that compression pointers can jump
 * to any earlier offset in the message.
 */
package ru.lanterix.mdns.serialization

import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import kotlinx.io.readString
import kotlinx.io.readUByte
import kotlinx.io.readUShort
import ru.lanterix.mdns.constants.DNSConstants
import ru.lanterix.mdns.model.CommonDNSRecord
import ru.lanterix.mdns.model.DNS
import ru.lanterix.mdns.model.DNSHeader
import ru.lanterix.mdns.model.DNSQuestion
import ru.lanterix.mdns.model.DNSRecord
import ru.lanterix.mdns.model.DNSRecordA
import ru.lanterix.mdns.model.DNSRecordPTR
import ru.lanterix.mdns.model.DNSRecordSRV
import ru.lanterix.mdns.model.DNSRecordTXT
import ru.lanterix.mdns.model.SRVData

internal object GlobalDNSSerialization : DNSSerialization {

  /**
   * Section counts come from list sizes rather than from the model, so they always match what
   * follows; the authority count is left at its default of 0.
   */
  override fun encode(dns: DNS): ByteArray {
    val buffer = Buffer()
    encodeHeader(
      buffer,
      dns.header,
      dns.questions.size.toShort(),
      dns.answers.size.toShort(),
      dns.additionalAnswers.size.toShort()
    )
    dns.questions.forEach { encodeQuestion(buffer, it) }
    dns.answers.forEach { encodeAnswer(buffer, it) }
    dns.additionalAnswers.forEach { encodeAnswer(buffer, it) }
    // Reading drains the buffer, so the returned array holds the whole message.
    return buffer.readByteArray()
  }

  /**
   * Writes the 12-byte header as six big-endian 16-bit fields.
   */
  private fun encodeHeader(
    buffer: Buffer,
    header: DNSHeader,
    qdcount: Short,
    ancount: Short,
    arcount: Short,
    nscount: Short = 0
  ) {
    buffer.writeShort(header.id)
    // Each flag is shifted into its header bit position. For example, qr and aa set with all else
    // zero gives 0x8000 or 0x0400 = 0x8400.
    val qr = header.qr.toInt() shl 15
    val opcode = header.opcode.toInt() shl 11
    val aa = header.aa.toInt() shl 10
    val tc = header.tc.toInt() shl 9
    val rd = header.rd.toInt() shl 8
    val ra = header.ra.toInt() shl 7
    val z = header.z.toInt() shl 4
    val rcode = header.rcode.toInt()
    val flags = qr or opcode or aa or tc or rd or ra or z or rcode
    buffer.writeShort(flags.toShort())
    buffer.writeShort(qdcount)
    buffer.writeShort(ancount)
    buffer.writeShort(nscount)
    buffer.writeShort(arcount)
  }

  /**
   * Writes one resource record: the name, the type, the flag and class, the TTL, then the data
   * with its 16-bit length prefix.
   */
  fun encodeAnswer(buffer: Buffer, answer: CommonDNSRecord) {
    encodeName(buffer, answer.name)
    // A generic DNSRecord keeps its own type code, while the typed records map to fixed constants.
    val type = when (answer) {
      is DNSRecord -> answer.type
      is DNSRecordA -> DNSConstants.TYPE_A
      is DNSRecordSRV -> DNSConstants.TYPE_SRV
      is DNSRecordTXT -> DNSConstants.TYPE_TXT
      is DNSRecordPTR -> DNSConstants.TYPE_PTR
    }
    buffer.writeShort(type)
    val cacheFlushAndClass = meldFirstBitAndClass(answer.cacheFlush, answer.clazz)
    buffer.writeShort(cacheFlushAndClass)
    buffer.writeInt(answer.ttl)

    // Typed data is first encoded into a scratch Buffer so that its byte length is known before
    // rdlength is written.
    val rdata: ByteArray = when (answer) {
      is DNSRecord -> answer.rdata
      is DNSRecordA -> answer.rdata.toByteArray()
      is DNSRecordSRV -> with(Buffer()) { encodeSRVData(this, answer.rdata) ; readByteArray() }
      is DNSRecordTXT -> with(Buffer()) { encodeTXT(this, answer.rdata) ; readByteArray() }
      is DNSRecordPTR -> with(Buffer()) { encodeName(this, answer.rdata); readByteArray() }
    }

    val rdlength = rdata.size.toShort()
    buffer.writeShort(rdlength)
    buffer.write(rdata)
  }

  /**
   * Writes priority, weight and port as 16-bit fields, followed by the target as an uncompressed
   * name.
   */
  fun encodeSRVData(buffer: Buffer, srvData: SRVData) {
    buffer.writeShort(srvData.priority.toShort())
    buffer.writeShort(srvData.weight.toShort())
    buffer.writeShort(srvData.port.toShort())
    encodeName(buffer, srvData.target)
  }

  /**
   * Writes each label as a one-byte UTF-8 length followed by its bytes, then a zero terminator.
   * ["_http","local"] becomes 5 _http 5 local 0. Compression is never emitted.
   */
  fun encodeName(buffer: Buffer, name: List<String>) {
    name.forEach { group ->
      val groupBytes = group.encodeToByteArray()
      val length = groupBytes.size.toByte()
      buffer.writeByte(length)
      buffer.write(groupBytes)
    }
    buffer.writeByte(0)
  }

  /**
   * Each string gets a one-byte length prefix and there is no terminator; an empty list is written
   * as a single zero byte.
   */
  private fun encodeTXT(buffer: Buffer, txt: List<String>) {
    if (txt.isEmpty()) buffer.writeByte(0)
    else txt.forEach { group ->
      val groupBytes = group.encodeToByteArray()
      val length = groupBytes.size.toByte()
      buffer.writeByte(length)
      buffer.write(groupBytes)
    }
  }

  /**
   * Holds the header counts so that decode knows how many entries to read in each section.
   */
  private data class DNSHeaderCounts(
    val qdcount: Short,
    val ancount: Short,
    val nscount: Short,
    val arcount: Short
  )

  private fun encodeQuestion(buffer: Buffer, question: DNSQuestion) {
    encodeName(buffer, question.qname)
    buffer.writeShort(question.qtype)
    val quAndQclass = meldFirstBitAndClass(question.qu, question.qclass)
    buffer.writeShort(quAndQclass)
  }

  /**
   * Puts the flag in bit 15 and the class in the low bits. For example, (true, 1) gives 0x8001,
   * which toShort stores as -32767.
   */
  private fun meldFirstBitAndClass(firstBit: Boolean, clazz: Short): Short {
    val firstBitInt = firstBit.toInt() shl 15
    val classInt = clazz.toInt() and 0xFFFF
    val firstBitAndClass = firstBitInt or classInt
    return firstBitAndClass.toShort()
  }

  /**
   * Sections must be read strictly in order because every reader advances the same buffer.
   */
  override fun decode(bytes: ByteArray): DNS {
    val buffer = Buffer()
    buffer.write(bytes)
    val (header, dnsHeaderCounts) = decodeHeader(buffer)
    // Counts are read as unsigned, so a raw short of -1 gives 65535 entries, not a negative size.
    val questions = MutableList(dnsHeaderCounts.qdcount.toUShort().toInt()) {
      decodeQuestion(buffer, bytes)
    }
    val answers = MutableList(dnsHeaderCounts.ancount.toUShort().toInt()) {
      decodeAnswer(buffer, bytes)
    }
    val additionalAnswers = MutableList(dnsHeaderCounts.arcount.toUShort().toInt()) {
      decodeAnswer(buffer, bytes)
    }
    return DNS(
      header,
      questions,
      answers,
      additionalAnswers
    )
  }

  /**
   * Reverses the header packing. Each field is shifted down and masked to its width, with 4 bits
   * for opcode and rcode and 3 bits for z.
   */
  private fun decodeHeader(buffer: Buffer): Pair<DNSHeader, DNSHeaderCounts> {
    val id = buffer.readShort()
    val flags = buffer.readShort().toInt()

    val qr = flags shr 15 and 0x01
    val opcode = flags shr 11 and 0x0F
    val aa = flags shr 10 and 0x01
    val tc = flags shr 9 and 0x01
    val rd = flags shr 8 and 0x01
    val ra = flags shr 7 and 0x01
    val z = flags shr 4 and 0x07
    val rcode = flags and 0x0F

    val qdcount = buffer.readShort()
    val ancount = buffer.readShort()
    val nscount = buffer.readShort()
    val arcount = buffer.readShort()

    return DNSHeader(
      id,
      qr != 0,
      opcode.toByte(),
      aa != 0,
      tc != 0,
      rd != 0,
      ra != 0,
      z.toByte(),
      rcode.toByte()
    ) to DNSHeaderCounts(
      qdcount,
      ancount,
      nscount,
      arcount
    )
  }

  private fun decodeTXTData(buffer: Buffer, length: Long): List<String> {
    // Copies exactly length bytes into a separate buffer, so the loop stops at the end of the
    // record data rather than the end of the message.
    val txtBuffer = Buffer().also { it.write(buffer, length) }
    val strings = mutableListOf<String>()
    while (!txtBuffer.exhausted()) {
      val textLength = txtBuffer.readUByte().toLong()
      val text = txtBuffer.readString(textLength)
      strings += text
    }
    return strings.toList()
  }

  /**
   * Reads labels until a zero byte. The outer buffer only advances past the labels and the first
   * pointer it meets; once a pointer is found, reading continues from a fresh copy of the message.
   */
  private fun decodeName(buffer: Buffer, bytes: ByteArray): List<String> {
    val name = mutableListOf<String>()
    val visitedOffsets = mutableSetOf<Int>()
    var current = buffer
    while (true) {
      val firstOctet = current.readUByte().toInt()
      if (firstOctet == 0) {
        break
      } else {
        // When the two high bits are 11, the octet starts a two-byte pointer; otherwise its low
        // six bits are a label length.
        val firstTwoBits = firstOctet shr 6 and 3
        val isPointer = firstTwoBits == 3

        val firstOctetWithoutFirstTwoBits = firstOctet and 63
        if (!isPointer) {
          val length = firstOctetWithoutFirstTwoBits.toLong()
          name.add(current.readString(length))
        } else {
          // Compressed name: the remaining labels start at this offset in the whole message
          val secondOctet = current.readUByte().toInt()
          // Joins the low six bits with the next octet into a 14-bit offset. For example, 0xC0
          // 0x0C gives offset 12.
          val offset = firstOctetWithoutFirstTwoBits shl 8 or secondOctet
          // Each offset may be followed only once per name, so a pointer loop fails with an
          // IllegalArgumentException instead of never ending.
          require(offset < bytes.size && visitedOffsets.add(offset)) {
            "Invalid name compression pointer: $offset"
          }
          // Continues from offset to the end of the whole message, which leaves the caller's
          // buffer sitting just after the pointer.
          current = Buffer().apply { write(bytes, offset, bytes.size) }
        }
      }
    }
    return name
  }

  private fun decodeQuestion(buffer: Buffer, bytes: ByteArray): DNSQuestion {
    val qname = decodeName(buffer, bytes).toList()
    val qtype = buffer.readShort()
    val quAndQclass = buffer.readShort()
    val (qu, qclass) = extractFirstBitAndClass(quAndQclass)
    return DNSQuestion(
      qname,
      qtype,
      qclass,
      qu
    )
  }

  /**
   * Reads the three fields as unsigned so that values above 32767 stay positive, then reads the
   * target name.
   */
  fun decodeSRVData(buffer: Buffer, bytes: ByteArray): SRVData {
    val priority = buffer.readUShort()
    val weight = buffer.readUShort()
    val port = buffer.readUShort()
    val target = decodeName(buffer, bytes)
    return SRVData(
      priority.toInt(),
      weight.toInt(),
      port.toInt(),
      target
    )
  }

  /**
   * The data is parsed according to the type; only A, TXT and unknown types consume bytes by
   * rdlength.
   */
  private fun decodeAnswer(buffer: Buffer, bytes: ByteArray): CommonDNSRecord {
    val name = decodeName(buffer, bytes).toList()
    val type = buffer.readShort()
    val cacheFlushAndClazz = buffer.readShort()
    val (cacheFlush, clazz) = extractFirstBitAndClass(cacheFlushAndClazz)
    val ttl = buffer.readInt()
    val rdlength = buffer.readShort()

    // The A branch takes rdlength raw bytes as the address, and PTR data is read as a possibly
    // compressed name.
    return when (type) {
      DNSConstants.TYPE_A -> {
        val ip = buffer.readByteArray(rdlength.toUShort().toInt())
        DNSRecordA(name, clazz, cacheFlush, ttl, ip.toList())
      }

      DNSConstants.TYPE_SRV -> {
        val srvData = decodeSRVData(buffer, bytes)
        DNSRecordSRV(name, clazz, cacheFlush, ttl, srvData)
      }

      DNSConstants.TYPE_TXT -> {
        val txt = decodeTXTData(buffer, rdlength.toUShort().toLong())
        DNSRecordTXT(name, clazz, cacheFlush, ttl, txt)
      }

      DNSConstants.TYPE_PTR -> {
        DNSRecordPTR(name, clazz, cacheFlush, ttl, decodeName(buffer, bytes))
      }

      else -> {
        val data = buffer.readByteArray(rdlength.toUShort().toInt())
        DNSRecord(name, type, clazz, cacheFlush, ttl, data)
      }
    }
  }

  /**
   * Masks to 16 bits before shifting, so bit 15 becomes the flag and the low 15 bits the class.
   * For example, -32767 gives 0x8001, which yields true and class 1.
   */
  private fun extractFirstBitAndClass(s: Short): Pair<Boolean, Short> {
    val firstBitAndClazz = s.toInt() and 0xFFFF
    val firstBit = firstBitAndClazz shr 15 and 0x01
    val clazz = firstBitAndClazz and 0x7FFF
    return (firstBit != 0) to clazz.toShort()
  }
}
